/*
 * Pairs a community User with a token string; either may be null.
 */
package com.brabetix.homeservice.model.api.community

data class CommunityProfile(
        val user: User? = null,
        val token: String? = null
)
