// Stand-in for SingleRowCalendar's DateUtils (com.michalsvec.singlerowcalendar, not served): the
// day number and the short day and month names of a date.
package com.michalsvec.singlerowcalendar.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lacks the library's getDayName, getMonthName and getYear formatters.
 */
object DateUtils {
    fun getDayNumber(date: Date): String = SimpleDateFormat("d", Locale.getDefault()).format(date)

    fun getDay3LettersName(date: Date): String = SimpleDateFormat("EEE", Locale.getDefault()).format(date)

    fun getMonth3LettersName(date: Date): String = SimpleDateFormat("MMM", Locale.getDefault()).format(date)
}
