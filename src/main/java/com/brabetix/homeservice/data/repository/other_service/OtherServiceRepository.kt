/*
 * Declares the RxJava contract for calls scoped to one unit: two lookups that each return a single
 * OtherServiceType, one phone directory lookup, and two request submissions that each return a
 * SuccessResponse.
 */
package com.brabetix.homeservice.data.repository.other_service

import com.brabetix.homeservice.model.api.APIItemResponse
import com.brabetix.homeservice.model.api.APIListResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.other_service.OtherServiceRequest
import com.brabetix.homeservice.model.api.other_service.OtherServiceType
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory

import io.reactivex.Observable

interface OtherServiceRepository {
    fun getCleaningService(unitId: String): Observable<APIItemResponse<OtherServiceType>>
    fun getExtensionService(unitId: String): Observable<APIItemResponse<OtherServiceType>>
    /**
     * This is the only call here that returns a list response rather than a single item.
     */
    fun getPhoneDirectories(unitId: String, serviceSubTypeId: String): Observable<APIListResponse<PhoneDirectory>>
    /**
     * The service and garden requests take the same request and response types, so the endpoint
     * depends only on which method is called.
     */
    fun sendServiceRequest (unitId: String, req: OtherServiceRequest): Observable<SuccessResponse>
    fun sendGardenRequest (unitId: String, req: OtherServiceRequest): Observable<SuccessResponse>
}
