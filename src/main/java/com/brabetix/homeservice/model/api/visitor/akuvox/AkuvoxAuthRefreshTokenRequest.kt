/*
 * Carries one refresh token string used to request renewed authentication.
 */
package com.brabetix.homeservice.model.api.visitor.akuvox

data class AkuvoxAuthRefreshTokenRequest(
        val refreshToken: String
)
