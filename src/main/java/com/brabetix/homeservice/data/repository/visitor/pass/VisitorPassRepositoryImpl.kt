/*
 * Implements visitor pass access over one injected VisitorPassService, forwarding each call with
 * the same arguments. Only getVisitors reshapes data, by unwrapping the list from the service's
 * wrapper. All other methods return the service stream as it is.
 */
package com.brabetix.homeservice.data.repository.visitor.pass

import com.brabetix.homeservice.data.network.auth.VisitorPassService
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.visitor.pass.Visitor

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.Response

class VisitorPassRepositoryImpl constructor(val service: VisitorPassService) : VisitorPassRepository {

    override fun getConsent(): Observable<Response<Consent>> {
        return service.getVisitorPassConsent()
    }

    override fun acceptConsent(): Completable {
        return service.acceptVisitorPassConsent()
    }

    override fun getVisitors(unitId: String): Observable<List<Visitor>> {
        // map runs once for each emitted wrapper and pulls out its items. A response holding three
        // visitors therefore emits one List of size three, and an error from the service passes
        // through map unchanged.
        return service.getVisitors(unitId).map { it.items }
    }

    override fun submitVisitor(unitId: String, visitor: Visitor): Observable<Visitor> {
        return service.submitVisitor(unitId, visitor)
    }

    override fun editVisitor(unitId: String, visitorId: String, visitor: Visitor): Observable<Visitor> {
        return service.editVisitor(unitId, visitorId, visitor)
    }

    override fun getVisitor(unitId: String, visitorId: String): Observable<Visitor> {
        return service.getVisitor(unitId, visitorId)
    }

    override fun deleteVisitor(unitId: String, visitorId: String): Completable {
        return service.deleteVisitor(unitId, visitorId)
    }

    override fun stamp(unitId: String, visitorId: String, visitor: Visitor): Observable<Visitor> {
        return service.stamp(unitId, visitorId, visitor)
    }
}
