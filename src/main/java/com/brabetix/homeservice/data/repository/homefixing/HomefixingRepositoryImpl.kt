/*
 * Implements the home fixing repository by delegating every call to one HomeFixingService. Each
 * method passes its arguments to the service method of the same name in the same order and returns
 * the service's Observable unchanged. No mapping, caching, retry, error handling or thread
 * scheduling is added at this layer. Error signalling and the threads that results arrive on
 * therefore depend on the service and on the subscriber. The class keeps no state of its own
 * beyond the service reference.
 */
package com.brabetix.homeservice.data.repository.homefixing

import com.brabetix.homeservice.data.network.auth.HomeFixingService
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

/**
 * The service comes in through the constructor and is the only dependency. Because it is a public
 * val, other code can reach the same service instance through this repository.
 */
class HomefixingRepositoryImpl(val service: HomeFixingService):HomefixingRepository {
    /**
     * Straight delegation: the menu list arrives exactly as the service emits it, with no
     * filtering or sorting here.
     */
    override fun getHomeFixingType(unitId: String): Observable<APIListResponse<HomeFixingMenu>> {
        return service.getHomeFixingType(unitId)
    }

    override fun getHomeFixingBuilding(unitId: String): Observable<BuildingResponse> {
        return service.getHomeFixingBuilding(unitId)
    }

    /**
     * The AvailableTimeSlotRequest is forwarded as-is. Any check that its times are valid has to
     * happen in the caller or the service.
     */
    override fun getHomeFixingAvailabilities(unitId: String, timeSlotRequest: AvailableTimeSlotRequest): Observable<APIListResponse<TimeSlot>> {
        return service.getHomeFixingAvailabilities(unitId,timeSlotRequest)
    }

    override fun getHomeFixingHistories(unitId: String): Observable<APIListResponse<HistoryList>> {
        return service.getHomeFixingHistories(unitId)
    }

    override fun getHomeFixingHistoriesDetail(unitId: String, fixingId: String): Observable<APIItemResponse<HistoryDetail>> {
        return service.getHomeFixingHistoriesDetail(unitId,fixingId)
    }

    /**
     * The request body is not copied or validated here, so a change to it after this call is made
     * but before the service uses it is not guarded against in this class.
     */
    override fun setHomeFixingRequest(unitId: String, homeFixingRequest: HomefixingRequest): Observable<APIItemResponse<HomefixingResponse>> {
        return service.setHomeFixingRequest(unitId,homeFixingRequest)
    }

    /**
     * This is the job-scoped overload. It forwards to the service's three-argument
     * setHomeFixingPostpone, so the two overloads never cross over to each other's service method.
     */
    override fun setHomeFixingPostpone(unitId: String, jobID: String ,timeReq: TimeResquest): Observable<SuccessResponse> {
        return service.setHomeFixingPostpone(unitId,jobID,timeReq)
    }

    /**
     * This forwards to the service overload that has no job id. Keeping the argument counts
     * matched is what lets Kotlin pick the right service method.
     */
    override fun setHomeFixingPostpone(unitId: String, timeReq: TimeResquest): Observable<SuccessResponse> {
        return service.setHomeFixingPostpone(unitId,timeReq)
    }

    override fun setHomeFixingCancle(unitId: String, jobID: String, itemReq: HomefixingItemRequest): Observable<SuccessResponse> {
        return service.setHomeFixingCancle(unitId,jobID,itemReq)
    }

    override fun setHomeFixingAccept(unitId: String, jobID: String): Observable<SuccessResponse> {
        return service.setHomeFixingAccept(unitId,jobID)
    }

    override fun getQuestionnaire(unitId: String, jobID: String): Observable<QuestionnaireResponse> {
        return service.getQuestionnaire(unitId,jobID)
    }

    override fun setQuestionnaire(unitId: String, jobID: String ,qDetail: QuestionnaireRequest): Observable<SuccessResponse> {
        return service.setQuestionnaire(unitId,jobID,qDetail)
    }

    /**
     * The decline body type is HomefixingDecline, not the HomefixingItemRequest that cancel uses,
     * so the two calls cannot share a request object.
     */
    override fun setHomeFixingDecline(unitId: String,fixingId: String ,itemReq: HomefixingDecline): Observable<APIItemResponse<HomefixingResponse>> {
        return service.setHomeFixingDecline(unitId,fixingId,itemReq)
    }

    override fun getWorksheetDetail(unitId: String, fixingId: String, worksheetId: String): Observable<APIItemResponse<WorksheetDetail>> {
        return service.getWorksheetDetail(unitId,fixingId,worksheetId)
    }

    override fun getWorksheetAccept(unitId: String, fixingId: String, worksheetId: String): Observable<SuccessResponse> {
        return service.getWorksheetAccept(unitId,fixingId,worksheetId)
    }

    /**
     * The HomefixingItemRequest is passed on with the three worksheet ids in the order unitId,
     * fixingId, worksheetId. Swapping the two String ids would still compile, so the order must be
     * kept by hand.
     */
    override fun getWorksheetCancle(unitId: String,fixingId: String ,worksheetId: String, itemReq: HomefixingItemRequest): Observable<SuccessResponse> {
        return service.getWorksheetCancle(unitId,fixingId,worksheetId,itemReq)
    }

    /**
     * The WorksheetLimitLeft item from the service reaches the caller without inspection. Any
     * limit check on it happens above this layer.
     */
    override fun setWorksheetPostpone(unitId: String,fixingId: String ,worksheetId: String,timeReq: TimeResquest): Observable<APIItemResponse<WorksheetLimitLeft>> {
        return service.setWorksheetPostpone(unitId,fixingId,worksheetId,timeReq)
    }

    override fun getWorksheetQuestionnaire(unitId: String, fixingId: String, worksheetId: String): Observable<QuestionnaireResponse> {
        return service.getWorksheetQuestionnaire(unitId,fixingId,worksheetId)
    }

    override fun setWorksheetQuestionnaire(unitId: String, fixingId: String ,worksheetId: String,qDetail: QuestionnaireRequest): Observable<SuccessResponse> {
        return service.setWorksheetQuestionnaire(unitId,fixingId,worksheetId,qDetail)
    }

    override fun setWorksheetDecline(unitId: String, fixingId: String, worksheetId: String, itemReq: HomefixingDecline): Observable<APIItemResponse<HomefixingResponse>> {
        return service.setWorksheetDecline(unitId,fixingId,worksheetId,itemReq)
    }

    /**
     * The DocumentRequest and all three ids pass through untouched, and the list of strings is
     * returned exactly as the service emits it.
     */
    override fun getDocument(unitId: String, fixingId: String, worksheetId: String, document: DocumentRequest): Observable<APIListResponse<String>> {
        return service.getDocument(unitId,fixingId,worksheetId,document)
    }

    override fun getQuotation(unitId: String, fixingId: String): Observable<APIItemResponse<String>> {
        return service.getQuotation(unitId,fixingId)
    }

    override fun getQuotationDetail(unitId: String, fixingId: String): Observable<APIItemResponse<QuotationResponse>> {
        return service.getQuotationDetail(unitId,fixingId)
    }

    /**
     * A null date is forwarded as null rather than replaced with a default, so the service alone
     * decides what a missing date means.
     */
    override fun getBookedHistory(unitId: String, date: String?): Observable<APIListResponse<BookedHistory>> {
        return service.getBookedHistory(unitId,date)
    }
}
