/*
 * Declares the Retrofit endpoints for home repair jobs of one unit, with every path rooted at
 * me/units/{unitId}/homefixing. Unit-wide calls list task types, facilities, booked history and
 * free time slots, and post a new request. Per-job calls address an existing job through
 * {homefixingId}, and below it a worksheet through {worksheetId}; both levels offer accept,
 * cancel, decline, postpone and questionnaire calls. Each method returns a cold RxJava Observable,
 * so nothing is sent until it is subscribed. Responses come in list, item or success envelopes, or
 * unwrapped for a few types.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.BuildingResponse
import com.brabetix.homeservice.model.HistoryDetail
import com.brabetix.homeservice.model.HistoryList
import com.brabetix.homeservice.model.HomefixingDecline
import com.brabetix.homeservice.model.HomefixingItemRequest
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.HomefixingResponse
import com.brabetix.homeservice.model.QuestionnaireResponse
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.WorksheetDetail
import com.brabetix.homeservice.model.WorksheetLimitLeft
import com.brabetix.homeservice.model.api.APIItemResponse
import com.brabetix.homeservice.model.api.APIListResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.api.homefixing.DocumentRequest
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireRequest
import com.brabetix.homeservice.model.api.homefixing.TimeResquest
import com.brabetix.homeservice.model.api.homefixing.TimeSlot
import com.brabetix.homeservice.model.menu.HomeFixingMenu

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeFixingService {

    /**
     * Lists the unit's jobs inside an APIListResponse envelope.
     */
    @GET("me/units/{unitId}/homefixing/histories")
    fun getHomeFixingHistories(@Path("unitId") unitId: String): Observable<APIListResponse<HistoryList>>

    /**
     * Retrofit URL-encodes path values, so an id holding a '/' becomes %2F inside one segment
     * rather than adding a segment.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}")
    fun getHomeFixingHistoriesDetail(@Path("unitId") unitId: String,
                                     @Path("homefixingId") homefixingId: String): Observable<APIItemResponse<HistoryDetail>>

    /**
     * Fetches the repair task menu for the unit as a list of HomeFixingMenu entries.
     */
    @GET("me/units/{unitId}/homefixing/tasks")
    fun getHomeFixingType(@Path("unitId") unitId: String): Observable<APIListResponse<HomeFixingMenu>>

    /**
     * Returns a QuestionnaireResponse directly, not inside an APIItemResponse envelope. The
     * worksheet-level variant further down adds a worksheetId segment.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/questionnaire")
    fun getQuestionnaire(@Path("unitId") unitId: String,
                         @Path("homefixingId") homefixingId: String): Observable<QuestionnaireResponse>

    /**
     * The Kotlin parameter is named jobID, but Retrofit binds it by the annotation, so its value
     * fills {homefixingId}. The quotation comes back as a single String item.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/quotation")
    fun getQuotation(@Path("unitId") unitId: String,
                     @Path("homefixingId") jobID: String): Observable<APIItemResponse<String>>

    /**
     * Uses the quotation path with a -detail suffix and returns a structured QuotationResponse
     * instead of a String.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/quotation-detail")
    fun getQuotationDetail(@Path("unitId") unitId: String,
                           @Path("homefixingId") jobID: String): Observable<APIItemResponse<QuotationResponse>>



    /**
     * Returns BuildingResponse unwrapped, unlike most calls here, which use APIItemResponse or
     * APIListResponse.
     */
    @GET("me/units/{unitId}/homefixing/facilities")
    fun getHomeFixingBuilding(@Path("unitId") unitId: String): Observable<BuildingResponse>

    /**
     * Creates a job: the Retrofit converter serializes HomefixingRequest as the body, and the
     * created job comes back as a HomefixingResponse item.
     */
    @POST("me/units/{unitId}/homefixing")
    fun setHomeFixingRequest(@Path("unitId") unitId: String,
                             @Body homeFixingRequest: HomefixingRequest): Observable<APIItemResponse<HomefixingResponse>>


    /**
     * Sends no body; the job is named only by the path, and the outcome is a SuccessResponse.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/accept")
    fun setHomeFixingAccept(@Path("unitId") unitId: String,
                            @Path("homefixingId") jobID: String): Observable<SuccessResponse>

    /**
     * Posts a HomefixingItemRequest body alongside the job id in the path.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/cancel")
    fun setHomeFixingCancle(@Path("unitId") unitId: String,
                            @Path("homefixingId") jobID: String,
                            @Body itemReq: HomefixingItemRequest): Observable<SuccessResponse>

    /**
     * Declines a job with a HomefixingDecline body and, unlike cancel, returns a
     * HomefixingResponse item.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/decline")
    fun setHomeFixingDecline(@Path("unitId") unitId: String,
                             @Path("homefixingId") homefixingId: String,
                             @Body homeFixingRequest: HomefixingDecline): Observable<APIItemResponse<HomefixingResponse>>

    /**
     * Postpones one job to the time in TimeResquest. An overload without homefixingId follows:
     * Kotlin picks between the two by argument count, and Retrofit reads each method's own
     * annotation.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/postpone")
    fun setHomeFixingPostpone(@Path("unitId") unitId: String,
                              @Path("homefixingId") jobID: String,
                              @Body timeReq: TimeResquest): Observable<SuccessResponse>


    /**
     * The route ends at histories/postpone, so nothing in the URL names a job. Only the unit and
     * the TimeResquest body reach the server.
     */
    @POST("me/units/{unitId}/homefixing/histories/postpone")
    fun setHomeFixingPostpone(@Path("unitId") unitId: String,
                              @Body timeReq: TimeResquest): Observable<SuccessResponse>

    /**
     * Submits a job's questionnaire answers with POST on the same path that getQuestionnaire
     * reads.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/questionnaire")
    fun setQuestionnaire(@Path("unitId") unitId: String,
                         @Path("homefixingId") homefixingId: String,
                         @Body qDetail : QuestionnaireRequest) : Observable<SuccessResponse>

    /**
     * Worksheet calls nest {worksheetId} under the job's path, so each one needs both the job id
     * and the worksheet id.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}")
    fun getWorksheetDetail(@Path("unitId") unitId: String,
                           @Path("homefixingId") homefixingId: String,
                           @Path("worksheetId") worksheetId: String): Observable<APIItemResponse<WorksheetDetail>>


    /**
     * Reads a worksheet's questionnaire. Answers go back through setWorksheetQuestionnaire, which
     * uses POST on the same path.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/questionnaire")
    fun getWorksheetQuestionnaire(@Path("unitId") unitId: String,
                                  @Path("homefixingId") homefixingId: String,
                                  @Path("worksheetId") worksheetId: String) : Observable<QuestionnaireResponse>


    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/questionnaire")
    fun setWorksheetQuestionnaire(@Path("unitId") unitId: String,
                                  @Path("homefixingId") homefixingId: String,
                                  @Path("worksheetId") worksheetId: String,
                                  @Body qDetail : QuestionnaireRequest): Observable<SuccessResponse>

    /**
     * Like the job-level accept, this uses GET with the ids in the path only and no body.
     */
    @GET("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/accept")
    fun getWorksheetAccept(@Path("unitId") unitId: String,
                           @Path("homefixingId") homefixingId: String,
                           @Path("worksheetId") worksheetId: String): Observable<SuccessResponse>

    /**
     * Posts the same HomefixingItemRequest body type as the job-level cancel, scoped to one
     * worksheet.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/cancel")
    fun getWorksheetCancle(@Path("unitId") unitId: String,
                           @Path("homefixingId") homefixingId: String,
                           @Path("worksheetId") worksheetId: String,
                           @Body itemReq: HomefixingItemRequest): Observable<SuccessResponse>

    /**
     * Returns a HomefixingResponse item, just as the job-level decline does.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/decline")
    fun setWorksheetDecline(@Path("unitId") unitId: String,
                            @Path("homefixingId") homefixingId: String,
                            @Path("worksheetId") worksheetId: String,
                            @Body homeFixingRequest: HomefixingDecline): Observable<APIItemResponse<HomefixingResponse>>

    /**
     * Returns a WorksheetLimitLeft item, whereas the job-level postpone returns only
     * SuccessResponse.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/postpone")
    fun setWorksheetPostpone(@Path("unitId") unitId: String,
                             @Path("homefixingId") jobID: String,
                             @Path("worksheetId") worksheetId: String,
                             @Body timeReq: TimeResquest): Observable<APIItemResponse<WorksheetLimitLeft>>

    /**
     * Posts a DocumentRequest body for one worksheet and receives a list of String items.
     */
    @POST("me/units/{unitId}/homefixing/histories/{homefixingId}/worksheets/{worksheetId}/document")
    fun getDocument(@Path("unitId") unitId: String,
                    @Path("homefixingId") homefixingId: String,
                    @Path("worksheetId") worksheetId: String,
                    @Body doc : DocumentRequest): Observable<APIListResponse<String>>

    /**
     * The slot query travels in the AvailableTimeSlotRequest body rather than as URL parameters.
     * The TimeSlot entries come back in a list envelope.
     */
    @POST("me/units/{unitId}/homefixing/availabilities")
    fun getHomeFixingAvailabilities(@Path("unitId") unitId: String,
                                    @Body timeSlotRequest: AvailableTimeSlotRequest): Observable<APIListResponse<TimeSlot>>


    @GET("me/units/{unitId}/homefixing/booked-history")
    fun getBookedHistory(@Path("unitId") unitId: String,
                         @Query("date") date: String?): @kotlin.jvm.JvmSuppressWildcards  Observable<APIListResponse<BookedHistory>>

}
