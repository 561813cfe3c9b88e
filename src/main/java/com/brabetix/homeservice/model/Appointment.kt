package com.brabetix.homeservice.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class Appointment(var year: Int? = null,
                       var monthOfYear: Int? = null,
                       var dayOfMonth: Int? = null,
                       var hourOfDay: Int? = null,
                       var minute: Int? = null) {

    /**
     * Returns null unless all five fields are set. The fields are local time and the result is
     * in UTC. Seconds are always 0, so on a UTC device 2024, 0, 5, 9, 30
     * formats as "2024-01-05T09:30:00Z".
     */
    fun toISO8601(): String? {
        val year = year
        val monthOfYear = monthOfYear
        val dayOfMonth = dayOfMonth
        val hourOfDay = hourOfDay
        val minute = minute

        if (this.year != null && this.monthOfYear != null && this.dayOfMonth != null && this.hourOfDay != null && this.minute != null) {
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, year!!)
            // Calendar.MONTH is zero-based, so monthOfYear is expected in 0..11. A lenient
            // Calendar rolls larger values into later years.
            c.set(Calendar.MONTH, monthOfYear!!)
            c.set(Calendar.DATE, dayOfMonth!!)
            c.set(Calendar.HOUR_OF_DAY, hourOfDay!!)
            c.set(Calendar.MINUTE, minute!!)
            c.set(Calendar.SECOND, 0)

            val date = c.time

            val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            iso8601Format.timeZone = TimeZone.getTimeZone("UTC")
            return iso8601Format.format(date)
        }

        return null
    }
}
