/*
 * Declares the HTTP endpoints as Retrofit methods that return RxJava observables, and builds an
 * implementation from the shared Retrofit instance in RetrofitFactory.
 */
package com.brabetix.homeservice.service

import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.model.api.OnionShackDeviceStatus
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface OnionShackService {


    @PUT("{api_key}/levels/{device_id}/on/{command}")
    fun dimmerOn(
        @Header("Authorization") idToken: String,
        @Path("api_key") apiKey: String,
        @Path("device_id") deviceId: String,
        @Path("command") command:String
    ):Observable<ResponseBody>

    @GET("{api_key}/levels")
    fun getAllDeviceStatus(
        @Header("Authorization") idToken: String,
        @Path("api_key") apiKey: String
    ):Observable<List<OnionShackDeviceStatus>>

    companion object Factory {
        fun create(): OnionShackService = RetrofitFactory.instanceOnionShack.create(OnionShackService::class.java)
    }

}
