/*
 * Builds a localized due message for a Date: overdue text when it is past, otherwise the
 * recommended-in text, with the gap in whole months from thirty days up and in days below.
 */
package com.brabetix.homeservice.ui.maintenance

import android.annotation.SuppressLint
import android.content.Context

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("StringFormatInvalid")
fun Date.timeDiffMessage(context: Context): String {
    val currentDate = Calendar.getInstance().time
    val diff = this.time - currentDate.time
    val dayCount = TimeUnit.MILLISECONDS.toDays(Math.abs(diff))
    // Integer division truncates, so 65 days gives 2 months and 29 days gives 0, which falls back
    // to days.
    val monthCount = Math.floor((dayCount / 30).toDouble()).toInt()

    val dayUnit: String
    val monthUnit: String
    // Plural forms are used only for English; other locales get one fixed unit whatever the count.
    if (Store.getLocale()?.language == Locale.ENGLISH.language) {
        dayUnit = context.resources.getQuantityString(R.plurals.days, dayCount.toInt())
        monthUnit = context.resources.getQuantityString(R.plurals.months, monthCount)
    } else {
        dayUnit = context.getString(R.string.day)
        monthUnit = context.getString(R.string.month)
    }

    val sub = if (monthCount > 0) "$monthCount $monthUnit" else "$dayCount $dayUnit"
    return if (diff < 0)
        context.getString(R.string.maintenance_overdue) + " $sub"
    else
        String.format(context.getString(R.string.recommended_maintenance_in), sub)
}
