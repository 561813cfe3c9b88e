/*
 * Holds optional promotion title, details and titleRGB strings, each defaulting to null.
 */
package com.brabetix.homeservice.model.api.partner.svvh

data class SVVHPromotion(
        val title: String? = null,
        val details: String? = null,
        val titleRGB: String? = null
)
