/*
 * Login result whose fields all default to null, so absent values stay null.
 */
package com.brabetix.homeservice.model.api.visitor.akuvox

data class AkuvoxLoginResponse(
		val accessToken: String? = null,
		val refreshToken: String? = null,
		val expiresIn: Long? = null,
		val refreshExpiresIn: Long? = null
)
