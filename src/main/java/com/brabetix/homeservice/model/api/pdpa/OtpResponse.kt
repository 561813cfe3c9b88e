/*
 * Holds a reference code and an object id, and both default to null.
 */
package com.brabetix.homeservice.model.api.pdpa

data class OtpResponse (
    val referenceCode: String? = null,
    val objectId: String? = null
)
