package com.brabetix.homeservice.model.api

/**
 * A choice: text is shown, value is sent back.
 */
data class TextValue(
        val text: String? = null,
        val value: String? = null
)
