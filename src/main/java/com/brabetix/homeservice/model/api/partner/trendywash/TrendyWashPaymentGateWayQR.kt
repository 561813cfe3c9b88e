/*
 * Holds a payment QR code string, which stays null when none is supplied.
 */
package com.brabetix.homeservice.model.api.partner.trendywash

data class TrendyWashPaymentGateWayQR(val paymentQrCode: String? = null)
