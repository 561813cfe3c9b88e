/*
 * Pairs an optional recipient string with an optional Data notification payload.
 */
package com.brabetix.homeservice.model.api.fcm

data class FCMBody (
    val to: String? = null,
    val notification: Data? = null
)
