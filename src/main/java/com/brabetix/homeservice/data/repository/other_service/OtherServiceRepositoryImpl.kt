/*
 * Implements OtherServiceRepository by passing every call, with its arguments unchanged, to the
 * injected OtherServiceService and returning that service's Observable as it is. Nothing here
 * caches, schedules threads or maps errors, so subscription, threading and failure handling stay
 * with the callers and the service.
 */
package com.brabetix.homeservice.data.repository.other_service

import com.brabetix.homeservice.data.network.auth.OtherServiceService
import com.brabetix.homeservice.model.api.APIItemResponse
import com.brabetix.homeservice.model.api.APIListResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.other_service.OtherServiceRequest
import com.brabetix.homeservice.model.api.other_service.OtherServiceType
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory

import io.reactivex.Observable

class OtherServiceRepositoryImpl(val service: OtherServiceService): OtherServiceRepository {

    override fun getCleaningService(unitId: String): Observable<APIItemResponse<OtherServiceType>> {
        return service.getCleaningService(unitId)
    }

    override fun getExtensionService(unitId: String): Observable<APIItemResponse<OtherServiceType>> {
        return service.getExtensionService(unitId)
    }

    /**
     * The second parameter is named service_type here but serviceSubTypeId in the interface.
     * Kotlin resolves named arguments by the receiver's declared type, so a named call must use
     * whichever name matches that type.
     */
    override fun getPhoneDirectories(unitId: String, service_type: String): Observable<APIListResponse<PhoneDirectory>> {
        return service.getPhoneDirectories(unitId, service_type)
    }

    override fun sendServiceRequest (unitId: String, req: OtherServiceRequest): Observable<SuccessResponse> {
        return service.sendServiceRequest(unitId, req)
    }

    override fun sendGardenRequest (unitId: String, req: OtherServiceRequest): Observable<SuccessResponse> {
        return service.sendGardenRequest(unitId, req)
    }

}
