/*
 * Carries one optional url string, which defaults to null when absent.
 */
package com.brabetix.homeservice.model.api.smart_move

data class ShargeLoginResponse(
    val url: String? = null
)
