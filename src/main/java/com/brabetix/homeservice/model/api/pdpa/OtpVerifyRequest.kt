/*
 * Pairs a reference code with an entered code, and both default to null.
 */
package com.brabetix.homeservice.model.api.pdpa

data class OtpVerifyRequest(
    val referenceCode: String? = null,
    val code: String? = null
)
