/*
 * Holds one menu entry's id, code, display text, logo URL, enabled flag and order number, all
 * nullable.
 */
package com.brabetix.homeservice.model.api.utilities

data class MeterMenu (
    val objectId: String? = null,
    val code: String? = null,
    val display: String? = null,
    val logoUrl: String? = null,
    val isEnabled: Boolean? = null,
    val orderNo: Int? = null
)
