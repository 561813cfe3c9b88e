/*
 * Holds a cancellation reason, which defaults to an empty string.
 */
package com.brabetix.homeservice.model

data class HomefixingItemRequest(
        var cancelReason: String = ""
)
