/*
 * Declares the operations callers use to act on home fixing jobs for one unit: creating,
 * declining, cancelling, accepting and postponing a job, answering questionnaires, handling
 * worksheets, documents and quotations, and reading menus, buildings, free time slots and
 * histories. Every method takes unitId first. Worksheet methods also take the fixingId of the job
 * that owns the worksheet, so a caller must hold both ids before it can address a worksheet. Each
 * result comes back as an RxJava Observable.
 */
package com.brabetix.homeservice.data.repository.homefixing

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

interface HomefixingRepository {
    /**
     * The result wraps a HomefixingResponse in APIItemResponse, while cancel, accept and postpone
     * return only a SuccessResponse, so this call and the two decline calls are the ones that hand
     * back job data.
     */
    fun setHomeFixingRequest(unitId:String, homeFixingRequest:HomefixingRequest): Observable<APIItemResponse<HomefixingResponse>>
    fun setHomeFixingDecline(unitId:String,fixingId: String,itemReq: HomefixingDecline): Observable<APIItemResponse<HomefixingResponse>>
    fun setHomeFixingCancle(unitId:String,jobID:String,itemReq:HomefixingItemRequest): Observable<SuccessResponse>
    fun setHomeFixingAccept(unitId: String,jobID: String): Observable<SuccessResponse>
    fun setHomeFixingPostpone(unitId: String,jobID: String,timeReq: TimeResquest): Observable<SuccessResponse>
    /**
     * This overload has no jobID, so unitId and the TimeResquest are all it passes on. Kotlin
     * chooses it over the three-argument form by argument count alone.
     */
    fun setHomeFixingPostpone(unitId:String,timeReq:TimeResquest):Observable<SuccessResponse>
    fun getQuestionnaire(unitId:String,jobID: String): Observable<QuestionnaireResponse>
    fun setQuestionnaire(unitId:String,jobID: String,qDetail: QuestionnaireRequest): Observable<SuccessResponse>


    /**
     * A worksheet is always addressed by unitId, fixingId and worksheetId together.
     */
    fun getWorksheetDetail(unitId:String,fixingId: String,worksheetId: String): Observable<APIItemResponse<WorksheetDetail>>
    fun getWorksheetAccept(unitId:String,fixingId: String,worksheetId:String): Observable<SuccessResponse>
    fun getWorksheetCancle(unitId: String,fixingId: String,worksheetId:String,itemReq: HomefixingItemRequest): Observable<SuccessResponse>
    fun getWorksheetQuestionnaire(unitId:String,fixingId: String,worksheetId:String): Observable<QuestionnaireResponse>
    fun setWorksheetQuestionnaire(unitId:String,fixingId: String,worksheetId:String,qDetail: QuestionnaireRequest): Observable<SuccessResponse>
    fun setWorksheetDecline(unitId: String,fixingId: String,worksheetId: String,itemReq: HomefixingDecline): Observable<APIItemResponse<HomefixingResponse>>
    /**
     * Of all the methods here, only this one returns a WorksheetLimitLeft item, so a caller that
     * reads it must handle a different result type than for the other postpone calls.
     */
    fun setWorksheetPostpone(unitId: String,fixingId: String,worksheetId:String,timeReq: TimeResquest): Observable<APIItemResponse<WorksheetLimitLeft>>
    /**
     * The DocumentRequest travels with all three ids, and the answer is a list of strings rather
     * than a typed model.
     */
    fun getDocument(unitId:String,fixingId:String,worksheetId:String,document: DocumentRequest): Observable<APIListResponse<String>>
    fun getQuotation(unitId:String,fixingId:String): Observable<APIItemResponse<String>>
    fun getQuotationDetail(unitId:String,fixingId:String): Observable<APIItemResponse<QuotationResponse>>


    fun getHomeFixingType(unitId:String): Observable<APIListResponse<HomeFixingMenu>>
    /**
     * Unlike most lookups here, this returns a bare BuildingResponse with no APIItemResponse or
     * APIListResponse wrapper.
     */
    fun getHomeFixingBuilding(unitId:String): Observable<BuildingResponse>
    fun getHomeFixingAvailabilities(unitId: String, timeSlotRequest: AvailableTimeSlotRequest): Observable<APIListResponse<TimeSlot>>

    fun getHomeFixingHistories(unitId:String): Observable<APIListResponse<HistoryList>>
    fun getHomeFixingHistoriesDetail(unitId:String,fixingId: String): Observable<APIItemResponse<HistoryDetail>>


    /**
     * The date may be null, and the implementation passes null on unchanged.
     */
    fun getBookedHistory(unitId:String, date:String?):Observable<APIListResponse<BookedHistory>>

}
