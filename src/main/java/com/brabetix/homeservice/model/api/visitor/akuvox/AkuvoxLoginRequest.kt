/*
 * Holds the username and password pair sent when logging in.
 */
package com.brabetix.homeservice.model.api.visitor.akuvox

data class AkuvoxLoginRequest(
        val username: String,
        val password: String
)
