/*
 * An event that can be booked, read from JSON by Moshi, with Kotlin names differing from some JSON
 * keys. Registration, start and end times stay unparsed strings. availableQuota defaults to zero
 * when an Event is built without it.
 */
package com.brabetix.homeservice.model.api.event_booking

import com.squareup.moshi.Json

data class Event(
        @Json(name = "object_id")
        val objectId: String? = null,
        @Json(name = "available_quota")
        val availableQuota: Int = 0,
        @Json(name = "cover_image")
        val coverImageUrl: String? = null,
        @Json(name = "location_name")
        val locationName: String? = null,
        @Json(name = "name")
        val title: String? = null,
        @Json(name = "register_date")
        val registerDateTime: String? = null,
        @Json(name = "start_date_time")
        val startDateTime: String? = null,
        @Json(name = "end_date_time")
        val endDateTime: String? = null
)
