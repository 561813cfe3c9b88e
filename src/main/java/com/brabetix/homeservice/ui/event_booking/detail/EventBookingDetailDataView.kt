/*
 * Bundles what the event booking detail view binds: the event detail, schedule rows grouped under
 * string keys, slot items and an ask-question flag; schedule and slotItems default to null, so
 * only detail and isAskQuestion must be given.
 */
package com.brabetix.homeservice.ui.event_booking.detail

import com.brabetix.homeservice.model.api.event_booking.EventDetail

data class EventBookingDetailDataView(

    val detail: EventDetail,

    val schedule: Map<String, List<ScheduleItem>>? = null,

    val slotItems: List<SlotItem>? = null,

    val isAskQuestion: Boolean

) {

    data class ScheduleItem(
            val time: Pair<String, String>,
            val activity: Pair<String, String>,
            val trainer: Pair<String, String>
    )

    /**
     * Of a slot's fields, only registerTime may be null.
     */
    data class SlotItem(

            val dateTimeReadable: String,

            val availableSeat: Int,

            val objectId: String,

            val isAvailable: Boolean,

            val registerTime: String?

    )
}
