/*
 * Converts between server time strings and Dates, and formats dates, minutes and amounts for
 * display. Parsing tries a fixed list of ISO 8601 patterns in turn. Output for the server is UTC
 * with Locale.US, while display output uses the device's zone and default locale.
 */
package vc.siriventures.facility_booking.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Tried in order by toDate: with milliseconds or without, each with a numeric offset (XXX) or a
 * literal Z.
 */
private val ISO_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'"
)

/**
 * The date of an ISO 8601 time from the server ("2021-05-01T10:00:00.000Z" or with an offset);
 * null when it is not one.
 */
fun String.toDate(): Date? {
    for (pattern in ISO_PATTERNS) {
        // A pattern that does not match throws and is caught, so the next one is tried; empty or
        // malformed text fails all four and gives null.
        try {
            // A new SimpleDateFormat per attempt, since instances are not thread-safe and this one
            // has its zone changed.
            return SimpleDateFormat(pattern, Locale.US).apply {
                // A quoted 'Z' carries no zone for the parser, so those patterns read the time as
                // UTC; the XXX patterns take the offset from the text.
                if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                isLenient = false
            }.parse(this)
        } catch (e: Exception) {
        }
    }
    return null
}

/** ISO 8601 in UTC, as the server takes times, e.g. "2021-05-01T03:00:00.000Z". */
fun toISO8601(date: Date): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

/**
 * This extension and toISO8601(date) compile to the same static signature with one Date argument,
 * so one of them needs another JVM name; printDMYFullOf below exists for the same reason.
 */
@JvmName("toISO8601Of")
fun Date.toISO8601(): String = toISO8601(this)

/** The date in the given pattern, in the device's time zone. */
fun print(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

/**
 * Same result as print(this, pattern): device time zone and default locale.
 */
fun Date.report(pattern: String): String = print(this, pattern)

/** Day, full month name and year, e.g. "1 May 2021". */
fun printDMYFull(date: Date): String = print(date, "d MMMM yyyy")

@JvmName("printDMYFullOf")
fun Date.printDMYFull(): String = printDMYFull(this)

/** 24-hour time, e.g. "09:30". */
fun Date.printTime(): String = print(this, "HH:mm")

/**
 * Calendar.getInstance() takes the device's time zone and locale, so fields read from it are
 * local.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

/** Minutes from midnight as a 24-hour time: 450 gives "07:30". */
fun convertMinuteToDisplayTime(minute: Int): String = String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60)

/** An amount with thousands separators and two decimals, e.g. 1234.5 gives "1,234.50". */
fun Double.toCurrencyFormat(): String = String.format(Locale.US, "%,.2f", this)
