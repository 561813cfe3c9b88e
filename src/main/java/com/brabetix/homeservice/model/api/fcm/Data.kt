/*
 * Holds an optional title and text, both null by default.
 */
package com.brabetix.homeservice.model.api.fcm

data class Data (
    val title: String? = null,
    val text: String? = null
)
