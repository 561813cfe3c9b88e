/*
 * Passes each payment request unchanged to the injected PaymentService and returns its Observable
 * directly, leaving subscription, threading and error handling to the caller.
 */
package com.brabetix.homeservice.data.repository.payment

import com.brabetix.homeservice.data.network.auth.PaymentService
import com.brabetix.homeservice.model.api.payment.PaymentRequest
import com.brabetix.homeservice.model.api.payment.PaymentResponse

import io.reactivex.Observable

class PaymentRepositoryImpl(val service: PaymentService): PaymentRepository {

    override fun requestPayment(request: PaymentRequest): Observable<PaymentResponse> {
        return service.requestPayment(request)
    }

}
