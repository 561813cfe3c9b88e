/*
 * Checks the date and currency extension functions with the default zone fixed to Bangkok and the
 * default locale to English. Both defaults are saved in setUp and restored in tearDown, so other
 * tests in the same JVM keep their own. Strings are parsed by toDate or convertTimeUtcToLocal and
 * printed back through the report helpers, so each check covers both directions.
 */
package com.brabetix.homeservice.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.text.ParseException
import java.util.Locale
import java.util.TimeZone

class DateExtensionsTest {

    private lateinit var zone: TimeZone
    private lateinit var locale: Locale

    @Before
    fun setUp() {
        zone = TimeZone.getDefault()
        locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))
        Locale.setDefault(Locale.ENGLISH)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun defaultPatternReadsTheDayOfServerAndPickerStrings() {
        // The default pattern keeps the written day. A time late in the UTC day is not moved to
        // the next Bangkok day, even though Bangkok is seven hours ahead.
        assertEquals("2020-03-05", "2020-03-05T23:10:00Z".toDate().reportDateFormat())
        // A picker-style string with unpadded parts and an extra trailing field still gives the
        // same day.
        assertEquals("2020-03-05", "2020-3-5-5".toDate().reportDateFormat())
        assertEquals("2020-03-05", "2020-03-05 10:00:00".toDate().reportDateFormat())
    }

    /**
     * Text that matches no pattern raises ParseException rather than returning null.
     */
    @Test(expected = ParseException::class)
    fun unparseableTextThrows() {
        "soon".toDate()
    }

    @Test
    fun utcTimestampsAreShownInLocalTimeAndIsoGoesBackToUtc() {
        val date = "2020-03-05T20:30:00".convertTimeUtcToLocal("yyyy-MM-dd'T'HH:mm:ss")
        // 20:30 UTC plus Bangkok's seven hours gives 03:30 on the next day, which the long date
        // then shows.
        assertEquals("03:30", date.reportTime())
        assertEquals("06 March 2020", date.reportDMYLong())
        // toISO8601 prints UTC with milliseconds and a Z, undoing the local shift.
        assertEquals("2020-03-05T20:30:00.000Z", date.toISO8601())
        // Null and unparseable input give null here, unlike toDate, which throws.
        assertEquals(null, null.convertTimeUtcToLocal("yyyy-MM-dd"))
        assertEquals(null, "bad".convertTimeUtcToLocal("yyyy-MM-dd"))
    }

    @Test
    fun fullDateRoundTripsThroughItsOwnPatternAndNullFormatsEmpty() {
        val day = "2020-03-05".toDate()
        // The full form has an unpadded day and the English month name.
        assertEquals("5 March 2020", day.reportDMYFull())
        // Parsing the full form with its own pattern gives back the same day.
        assertEquals("2020-03-05", report(toDate(day.reportDMYFull(), "d MMMM yyyy"), "yyyy-MM-dd"))
        // The Appy format adds seconds, which are zero when the source has none.
        assertEquals("2020-03-05 14:05:00", "2020-03-05 14:05".toDate("yyyy-MM-dd HH:mm").reportAppyFormat())
        // A null date formats as an empty string.
        assertEquals("", null.report())
    }

    @Test
    fun thaiYearsCountInTheBuddhistEra() {
        val day = "2020-03-05".toDate()
        assertEquals("2020", day.toLocaleDate().report("yyyy"))
        // A Thai default locale moves the year into the Buddhist era: 2020 + 543 = 2563.
        Locale.setDefault(Locale("th"))
        assertEquals("2563", day.toLocaleDate().report("yyyy"))
    }

    @Test
    fun resetTimeGroupsOneLocalDayAndHourMinuteKeepsTheDay() {
        val morning = "2020-03-05 00:10".toDate("yyyy-MM-dd HH:mm")
        val night = "2020-03-05 23:50".toDate("yyyy-MM-dd HH:mm")
        // Two times on the same local day reset to the same value.
        assertEquals(morning.resetTime(), night.resetTime())
        // toCalendarHM drops the 42 seconds but keeps the date, so the result equals the 23:50
        // parse.
        assertEquals(night.time, "2020-03-05 23:50:42".toDate("yyyy-MM-dd HH:mm:ss").toCalendarHM().timeInMillis)
    }

    @Test
    fun bahtAmountsHaveTwoDecimalsAndTheSignOnTheirSide() {
        // Thousands are grouped with two decimals, and the baht sign goes after the amount with a
        // space, or in front of it without one.
        assertEquals("1,234.50 ฿", 1234.5.toCurrencyFormatBath())
        assertEquals("฿1,234.50", 1234.5.toCurrencyFormatBahtInFrontOfText())
    }
}
