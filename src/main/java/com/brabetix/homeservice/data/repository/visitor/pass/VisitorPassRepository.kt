/*
 * Defines the visitor pass operations: reading and accepting a consent, then listing, creating,
 * reading, editing, deleting and stamping visitors under a unit. Consent reads come wrapped in a
 * Retrofit Response so the status is visible. Accept and delete return Completable, which signals
 * only completion or error.
 */
package com.brabetix.homeservice.data.repository.visitor.pass

import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.visitor.pass.Visitor

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.Response

interface VisitorPassRepository {

    fun getConsent(): Observable<Response<Consent>>

    fun acceptConsent(): Completable

    fun getVisitors(unitId: String): Observable<List<Visitor>>

    fun submitVisitor(unitId: String, visitor: Visitor): Observable<Visitor>

    fun editVisitor(unitId: String, visitorId: String, visitor: Visitor): Observable<Visitor>

    fun getVisitor(unitId: String, visitorId: String): Observable<Visitor>

    fun deleteVisitor(unitId: String, visitorId: String): Completable

    fun stamp(unitId: String, visitorId: String, visitor: Visitor): Observable<Visitor>

}
