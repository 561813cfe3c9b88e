/*
 * Declares the Retrofit call that posts an FCMBody to the "send" path with an Authorization
 * header. The call is built from RetrofitFactory's FCM instance, so "send" resolves against that
 * instance's base URL.
 */
package com.brabetix.homeservice.service

import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.model.api.fcm.FCMBody

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FCMService {
    @POST("send")
    fun sendMessage(@Header("Authorization") idToken: String, @Body body: FCMBody): Observable<ResponseBody>

    companion object Factory {
        fun create(): FCMService {
            return RetrofitFactory.instanceFCM.create(FCMService::class.java)
        }
    }
}
