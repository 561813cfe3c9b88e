/*
 * Starts a payment by posting a PaymentRequest to me/payments and emitting the resulting
 * PaymentResponse through an RxJava Observable.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.payment.PaymentRequest
import com.brabetix.homeservice.model.api.payment.PaymentResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentService {

    @POST("me/payments")
    fun requestPayment(@Body request: PaymentRequest): Observable<PaymentResponse>
}
