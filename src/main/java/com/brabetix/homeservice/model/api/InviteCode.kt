/*
 * Holds one required invite code string, with no default.
 */
package com.brabetix.homeservice.model.api

data class InviteCode(
        val inviteCode: String
)
