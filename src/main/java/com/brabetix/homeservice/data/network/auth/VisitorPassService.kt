/*
 * Declares the Retrofit calls for the visitor pass consent and a unit's visitors through RxJava
 * types. With Retrofit's RxJava adapter, the Completable calls report only completion or error and
 * the calls typed Observable of a model error on non-success statuses, while getVisitorPassConsent
 * wraps its result in Response so the status reaches the caller as a value.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VisitorPassService {

    @GET("me/consent/visitor-pass")
    fun getVisitorPassConsent(): Observable<Response<Consent>>

    @POST("me/consent/visitor-pass")
    fun acceptVisitorPassConsent(): Completable

    /**
     * The list path uses visitors while the single-visitor paths below use visitor.
     */
    @GET("me/units/{unitId}/visitors")
    fun getVisitors(@Path("unitId") unitId: String): Observable<ListResponse<Visitor>>

    @DELETE("me/units/{unitId}/visitor/{visitorId}")
    fun deleteVisitor(@Path("unitId") unitId: String, @Path("visitorId") visitorId: String): Completable

    @GET("me/units/{unitId}/visitor/{visitorId}")
    fun getVisitor(@Path("unitId") unitId: String, @Path("visitorId") visitorId: String): Observable<Visitor>

    @PUT("me/units/{unitId}/visitor/{visitorId}")
    fun editVisitor(@Path("unitId") unitId: String, @Path("visitorId") visitorId: String, @Body visitor: Visitor): Observable<Visitor>

    @POST("me/units/{unitId}/visitor")
    fun submitVisitor(@Path("unitId") unitId: String, @Body visitor: Visitor): Observable<Visitor>

    /**
     * Sends a whole Visitor as the PATCH body to the stampedAt path and parses the returned
     * Visitor.
     */
    @PATCH("me/units/{unitId}/visitor/{visitorId}/stampedAt")
    fun stamp(@Path("unitId") unitId: String, @Path("visitorId") visitorId: String, @Body visitor: Visitor): Observable<Visitor>

}
