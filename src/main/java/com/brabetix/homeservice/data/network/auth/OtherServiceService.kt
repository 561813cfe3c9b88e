/*
 * Declares the Retrofit endpoints for a unit's other services. These cover the button lists for
 * cleaning and home extension, request submission for cleaning and gardening, and phone
 * directories per service subtype. All of them return RxJava Observables wrapped in the shared API
 * envelopes.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.APIItemResponse
import com.brabetix.homeservice.model.api.APIListResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.other_service.OtherServiceRequest
import com.brabetix.homeservice.model.api.other_service.OtherServiceType
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OtherServiceService {
    @GET("me/units/{unitId}/other-service/cleaning-service/buttons")
    fun getCleaningService(@Path("unitId") unitId: String): @kotlin.jvm.JvmSuppressWildcards Observable<APIItemResponse<OtherServiceType>>

    @GET("me/units/{unitId}/other-service/home-extension/buttons")
    fun getExtensionService(@Path("unitId") unitId: String): @kotlin.jvm.JvmSuppressWildcards Observable<APIItemResponse<OtherServiceType>>

    @POST("me/units/{unitId}/other-service/cleaning-service/request")
    fun sendServiceRequest (@Path("unitId") unitId: String,
                            @Body req: OtherServiceRequest): Observable<SuccessResponse>

    /**
     * Gardening uses the same OtherServiceRequest body type as the cleaning request; only the path
     * differs.
     */
    @POST("me/units/{unitId}/other-service/gardening/request")
    fun sendGardenRequest (@Path("unitId") unitId: String,
                            @Body req: OtherServiceRequest): Observable<SuccessResponse>

    /**
     * serviceSubTypeId fills a path segment and so chooses which subtype's PhoneDirectory list
     * comes back.
     */
    @GET("me/units/{unitId}/other-service/{serviceSubTypeId}/phone-directories")
    fun getPhoneDirectories (@Path("unitId") unitId: String,
                             @Path("serviceSubTypeId") serviceSubTypeId: String): Observable<APIListResponse<PhoneDirectory>>



}
