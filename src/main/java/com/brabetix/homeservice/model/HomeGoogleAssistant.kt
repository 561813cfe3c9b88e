/*
 * Pairs an optional Home with an optional email, both mutable.
 */
package com.brabetix.homeservice.model

data class HomeGoogleAssistant(
        var home: Home? = null,
        var email: String? = null
)
