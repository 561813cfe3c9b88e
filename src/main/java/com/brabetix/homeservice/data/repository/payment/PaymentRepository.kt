/*
 * Contract for sending a PaymentRequest and receiving the PaymentResponse as an RxJava Observable.
 */
package com.brabetix.homeservice.data.repository.payment

import com.brabetix.homeservice.model.api.payment.PaymentRequest
import com.brabetix.homeservice.model.api.payment.PaymentResponse

import io.reactivex.Observable

interface PaymentRepository {
    fun requestPayment(request: PaymentRequest): Observable<PaymentResponse>
}
