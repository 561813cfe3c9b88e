/*
 * Holds a customer id, four login flags and a registered email-or-name string.
 */
package com.brabetix.homeservice.model.api

data class CitizenIDVerifyResult(
        val customerId: String,
        val loginWithEmail: Boolean,
        val loginWithFacebook: Boolean,
        val loginWithGoogle: Boolean,
        val loginWithTwitter: Boolean,
        val registeredWithEmailOrName: String
)
