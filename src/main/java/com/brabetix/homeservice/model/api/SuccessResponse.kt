/*
 * Pairs a code and a message, both empty unless given.
 */
package com.brabetix.homeservice.model.api

data class SuccessResponse(
        val code: String = "",
        val message: String = ""
)
