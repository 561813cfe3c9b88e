/*
 * Pairs a payment command with a mobile number, both optional and null by default.
 */
package com.brabetix.homeservice.model.api.payment

data class PaymentRequest(
        val paymentCommand: String? = null,
        val mobileNo: String? = null)
