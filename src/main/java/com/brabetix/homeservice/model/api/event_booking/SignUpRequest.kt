/*
 * Sign-up payload: the slot id, the seat count as a string, and optional answers.
 */
package com.brabetix.homeservice.model.api.event_booking

data class SignUpRequest (
        val answers: List<Answer>? = null,
        val seatsReserved: String,
        val slotId: String
)
