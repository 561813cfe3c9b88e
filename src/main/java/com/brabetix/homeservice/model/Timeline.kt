/*
 * A time slot entry; only time, title and slot_id take part in equals, hashCode and copy, not the
 * body fields.
 */
package com.brabetix.homeservice.model

import java.util.Calendar

data class Timeline(val time: Calendar, var title: String, val slot_id:String) {
    var isMe: Boolean = false
    var disable: Boolean = false
    var isRender: Boolean = false
    var isNewEventClick: Boolean = false

    var idBooking: String? = null
    var startPosition: Int = 0
    var endPosition: Int = 0
    var hideLine: Boolean = false
}
