/*
 * Holds one calendar entry's title, description, start and end plus display flags; only start and
 * end are required.
 */
package vc.siriventures.facility_booking.ui.calendar

class BaseEvent(
    var title: String? = "",
    val description: String? = "",
    var start: Long,
    var end: Long,
    var isNewEventClick: Boolean = false,
    var isFull: Boolean = false,
    var isMe: Boolean = false,
    var disable: Boolean = false,
    var hideLine: Boolean = false
)
