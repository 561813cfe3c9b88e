/*
 * Holds a schedule entry's raw date-time strings and turns them into Date values on demand using
 * Joda-Time.
 */
package com.brabetix.homeservice.model.api.event_booking

import java.util.Date

import org.joda.time.DateTime

data class Schedule(
        val description: String,
        val endDateTime: String,
        val option: String,
        val startDatetime: String
) {
    /**
     * Parsed again on every read; blank text or text Joda-Time rejects gives null instead of
     * throwing.
     */
    val startDate: Date? get() {
        if (startDatetime.isNullOrBlank()) return null
        return try { DateTime(startDatetime).toDate() } catch (e: IllegalArgumentException) { null }
    }

    val endDate: Date? get() {
        if (endDateTime.isNullOrBlank()) return null
        return try { DateTime(endDateTime).toDate() } catch (e: IllegalArgumentException) { null }
    }
}
