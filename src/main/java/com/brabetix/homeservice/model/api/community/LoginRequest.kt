/*
 * Login request body pairing a userId with a projectId.
 */
package com.brabetix.homeservice.model.api.community

data class LoginRequest(
        val userId: String? = null,
        val projectId: String? = null
)
