/*
 * Pairs a payment amount, which defaults to 0, with an optional Omise credit card token.
 */
package com.brabetix.homeservice.model.api.partner.trendywash

data class TrendyWashPaymentGatewayRequest(val amount: Int = 0, val omiseCreditCardToken: String? = null)
