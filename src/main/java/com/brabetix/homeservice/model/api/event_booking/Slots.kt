/*
 * Groups the required schedules list with an optional header and title.
 */
package com.brabetix.homeservice.model.api.event_booking

data class Slots (
        val header: Header? = null,
        val schedules: List<Schedule>,
        val title: String? = null
)
