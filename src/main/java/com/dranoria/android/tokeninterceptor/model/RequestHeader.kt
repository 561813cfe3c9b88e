/*
 * Immutable pair of header name and value, with value-based equality.
 */
package com.dranoria.android.tokeninterceptor.model

data class RequestHeader(
    val key: String,
    val value: String
)
