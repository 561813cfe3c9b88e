package com.brabetix.homeservice.model.api.homeupgrade

/**
 * A plain message answer.
 */
data class Message(val message: String? = null)
