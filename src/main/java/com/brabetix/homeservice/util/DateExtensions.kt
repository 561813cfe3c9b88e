/*
 * Converts between Date, Calendar and the text forms the app shows and sends. Every pattern gets a
 * new SimpleDateFormat per call, because that class keeps mutable state while it works. Screen
 * formats use the default locale and time zone, while the ISO 8601 and UTC helpers fix Locale.US
 * and UTC. Most extensions have a plain twin for Java, renamed with @JvmName where both would
 * compile to the same static signature.
 */
package com.brabetix.homeservice.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Dates shown on screen are formatted in the default locale and time zone, so they follow the
 * language chosen with setLocale. Patterns:
 *  report        "d MMM yyyy"          5 Mar 2020 (the default; callers may pass their own)
 *  reportTime    "HH:mm"               09:05
 *  reportDMY     "dd MMM yyyy"         05 Mar 2020
 *  reportDMYShot "dd/MM/yy"            05/03/20
 *  reportDMYNumber "dd/MM/yyyy"        05/03/2020
 *  reportDMYFull "d MMMM yyyy"         5 March 2020 (parsed back with the same pattern)
 *  reportDMYLong "dd MMMM yyyy"        05 March 2020
 *  reportMMY     "MMMM yyyy"           March 2020
 *  reportShotDay "EEE d MMM"           Thu 5 Mar
 *  reportDate    "EEEE d MMMM yyyy"    Thursday 5 March 2020
 *  reportDateFormat "yyyy-MM-dd"       the date sent to the server
 *  reportAppyFormat "yyyy-MM-dd HH:mm:ss"  the appointment times kept in requests
 * A null date formats as "".
 */
const val DATE_PATTERN = "yyyy-MM-dd"
/**
 * The quoted Z is a literal letter, not a zone field, so the text is correct only when formatted
 * in UTC.
 */
const val ISO8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

private fun Date?.print(pattern: String): String = this?.let { formatter(pattern).format(it) } ?: ""

/**
 * Parses in the default time zone. Text after the pattern is ignored, so the default
 * "yyyy-MM-dd" reads the day of "2020-03-05T10:00:00Z", of "2020-03-05 10:00:00" and of the
 * "2020-3-5-5" (year-month-day-weekday) strings the pickers build. Throws ParseException on text
 * that does not start with the pattern (and on null).
 */
fun String?.toDate(pattern: String = DATE_PATTERN): Date = formatter(pattern).parse(this)!!

@JvmName("toDateOf")
fun toDate(value: String?, pattern: String = DATE_PATTERN): Date = value.toDate(pattern)

/** Parses a UTC timestamp in [pattern]; null when the text is null or does not parse. */
fun String?.convertTimeUtcToLocal(pattern: String): Date? {
    if (this == null) return null
    return try {
        // A pattern with no zone field is read as UTC; a zone in the text overrides that. For
        // example, 02:05 read this way shows as 09:05 in a UTC+7 zone.
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)
    } catch (e: java.text.ParseException) {
        null
    }
}

@JvmName("convertTimeUtcToLocalOf")
fun convertTimeUtcToLocal(value: String?, pattern: String): Date? = value.convertTimeUtcToLocal(pattern)

/**
 * The date as the local calendar counts years: in Thai the year is the Buddhist era (543 years
 * on), so a date formatted after this shows e.g. 2563 for 2020; other languages keep the date.
 */
fun Date.toLocaleDate(): Date =
    if (Locale.getDefault().language == "th") {
        // Adds 543 to the year field in the default zone. The result is a different instant, 543
        // years later, not a relabelled copy of the same one.
        Calendar.getInstance().apply { time = this@toLocaleDate; add(Calendar.YEAR, 543) }.time
    } else this

/** UTC ISO 8601 with milliseconds, e.g. 2020-03-05T02:05:00.000Z. */
fun Date?.toISO8601(): String =
    this?.let { SimpleDateFormat(ISO8601_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it) } ?: ""

/**
 * Aliases of toISO8601 for dates and calendars, with the same UTC output.
 */
fun Date.getTimeStampISO8601(): String = toISO8601()

@JvmName("getTimeStampISO8601Of")
fun getTimeStampISO8601(date: Date): String = date.toISO8601()

@JvmName("getTimeStampISO8601OfCalendar")
fun getTimeStampISO8601(calendar: Calendar): String = calendar.time.toISO8601()

fun Calendar.getTimeStampISO8601(): String = time.toISO8601()

/**
 * A new Calendar in the default zone and locale, set to the date's instant. Changing the calendar
 * leaves the date as it was.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }

@JvmName("toCalendarOf")
fun toCalendar(date: Date): Calendar = date.toCalendar()

/**
 * The date to the minute, seconds and milliseconds cleared (for time lines). Its callers send a time-line row as
 * a booking's start, so the day stays.
 */
fun Date.toCalendarHM(): Calendar = toCalendar().apply {
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

@JvmName("toCalendarHMOf")
fun toCalendarHM(date: Date): Calendar = date.toCalendarHM()

/** The start of the date's day in the default time zone, so dates of one day compare equal. */
fun Date.resetTime(): Date = toCalendar().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

fun Date?.report(format: String = "d MMM yyyy"): String = print(format)

@JvmName("reportOf")
fun report(date: Date?, format: String = "d MMM yyyy"): String = date.report(format)

/**
 * HH counts 00 to 23, so a quarter past nine in the evening shows as 21:15.
 */
fun Date?.reportTime(): String = print("HH:mm")

@JvmName("reportTimeOf")
fun reportTime(date: Date?): String = date.reportTime()

fun Calendar?.reportTime(): String = this?.time.reportTime()

@JvmName("reportTimeOfCalendar")
fun reportTime(calendar: Calendar?): String = calendar.reportTime()

fun Date?.reportDMY(): String = print("dd MMM yyyy")

@JvmName("reportDMYOf")
fun reportDMY(date: Date?): String = date.reportDMY()

fun Date?.reportDMYShot(): String = print("dd/MM/yy")

@JvmName("reportDMYShotOf")
fun reportDMYShot(date: Date?): String = date.reportDMYShot()

fun Date?.reportDMYNumber(): String = print("dd/MM/yyyy")

@JvmName("reportDMYNumberOf")
fun reportDMYNumber(date: Date?): String = date.reportDMYNumber()

fun Date?.reportDMYFull(): String = print("d MMMM yyyy")

@JvmName("reportDMYFullOf")
fun reportDMYFull(date: Date?): String = date.reportDMYFull()

fun Date?.reportDMYLong(): String = print("dd MMMM yyyy")

fun Date?.reportMMY(): String = print("MMMM yyyy")

@JvmName("reportMMYOf")
fun reportMMY(date: Date?): String = date.reportMMY()

fun Date?.reportShotDay(): String = print("EEE d MMM")

fun Calendar?.reportDate(): String = this?.time.print("EEEE d MMMM yyyy")

/**
 * Same pattern as the default of toDate, so this text parses back with toDate().
 */
fun Date?.reportDateFormat(): String = print(DATE_PATTERN)

/**
 * Twenty-four-hour time in the default zone, with no zone written in the text.
 */
fun Date?.reportAppyFormat(): String = print("yyyy-MM-dd HH:mm:ss")

@JvmName("reportAppyFormatOf")
fun reportAppyFormat(date: Date?): String = date.reportAppyFormat()
