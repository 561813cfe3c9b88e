package com.brabetix.homeservice.model.api.homecare

import java.text.ParseException
import java.util.Date

import org.joda.time.DateTime

data class ListHomeCareResponse<T>(val count: Int = 0, val items: List<T>, val expiredAt: String? = null) {

    /**
     * Parses the raw string on each access; if the parse throws ParseException or IllegalArgumentException, the result is null
     * instead of a failure.
     */
    val _expiredAt : Date? get() = expiredAt?.let {
        try {
            DateTime(it).toDate()
        } catch (e: ParseException) { null
        } catch (e: IllegalArgumentException) { null }
    }
}
