/*
 * Looks up one payment transaction by id. Returning Deferred<Response> gives a coroutine result
 * whose HTTP status callers check themselves.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface Gateway2c2pService {

    @GET("me/payments/{transactionId}")
    fun inquiryTransaction(@Path("transactionId") transactionId: String): Deferred<Response<Transaction2C2PDetail>>
}
