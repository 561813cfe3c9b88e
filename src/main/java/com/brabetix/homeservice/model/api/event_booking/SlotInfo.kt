/*
 * Pairs a slot's remaining quota with its per-unit seat cap; both are required.
 */
package com.brabetix.homeservice.model.api.event_booking

data class SlotInfo (
        val availableQuota: Int,
        val maximumSeatsPerUnit: Int
)
