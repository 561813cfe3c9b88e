/*
 * Holds one event's details as plain values: dates and times stay strings, the registration flag
 * is a Boolean, and slots and the map URL may be absent and default to null.
 */
package com.brabetix.homeservice.model.api.event_booking

data class EventDetail(
        val contentDetail: String,
        val coverImageUrl: String,
        val endDateTime: String,
        val isRegistered: Boolean,
        val locationName: String,
        val maxParticipant: Int,
        val objectId: String,
        val projectName: String,
        val slots: Slots? = null,
        val startDateTime: String,
        val registerDateTime: String,
        val title: String,
        val registerSlotId: String,
        val locationMapUrl: String? = null
)
