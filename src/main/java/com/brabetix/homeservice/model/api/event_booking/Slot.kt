/*
 * Holds one slot's fields as received, every one nullable, and parses its date strings on demand
 * with Joda-Time.
 */
package com.brabetix.homeservice.model.api.event_booking

import java.util.Date

import org.joda.time.DateTime

data class Slot (
        val availableQuota: Int? = null,
        val createdAt: String? = null,
        val registerDateTime: String? = null,
        val startDateTime: String? = null,
        val maximumSeatsPerUnit: Int? = null,
        val description: String? = null,
        val maximumVolume: Int? = null,
        val id: String? = null,
        val userType: String? = null,
        val endDateTime: String? = null,
        val updatedAt: String? = null,
        val objectId: String? = null
) {
        /**
         * Parsed again on each read. It yields null when the text is missing or blank, or when the
         * DateTime constructor rejects it with IllegalArgumentException, so a bad value never
         * throws to callers.
         */
        val registerDate: DateTime? get() {
                if (registerDateTime.isNullOrBlank()) return null
                return try {
                        DateTime(registerDateTime)
                } catch (e: IllegalArgumentException) {
                        null
                }
        }

        /**
         * Parses the same way as registerDate, then converts to java.util.Date; blank or
         * unparseable text gives null.
         */
        val startDate: Date? get() {
                if (startDateTime.isNullOrBlank()) return null
                return try {
                        DateTime(startDateTime).toDate()
                } catch (e: IllegalArgumentException) {
                        null
                }
        }

        /**
         * Mirrors startDate for endDateTime.
         */
        val endDate: Date? get() {
                if (endDateTime.isNullOrBlank()) return null
                return try {
                        DateTime(endDateTime).toDate()
                } catch (e: IllegalArgumentException) {
                        null
                }
        }
}
