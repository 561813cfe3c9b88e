/*
 * Reads the app consent state, and accepts consent by posting a Consent body back. The accept call
 * is a Completable that carries no response body.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.pdpa.Consent

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PdpaService {
    @GET("me/consent/app")
    fun checkAppConsent(): Observable<DataMapResponse<Consent>>

    @POST("me/consent/app")
    fun aceeptAppConsent(@Body consent: Consent): Completable
}
