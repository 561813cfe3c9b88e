/*
 * Wraps a single optional redirectUrl, which is null when absent.
 */
package com.brabetix.homeservice.model.api.partner.svvh

data class SVVHRegisterResponse(
        val redirectUrl: String? = null
)
