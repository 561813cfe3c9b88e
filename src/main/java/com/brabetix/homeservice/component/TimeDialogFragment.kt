/*
 * Base dialog fragment with helpers that turn a Calendar into display text for a time or a date.
 */
package com.brabetix.homeservice.component

import com.brabetix.homeservice.util.format
import com.brabetix.homeservice.util.reportShotDay
import com.brabetix.homeservice.util.toDate

import java.util.Calendar

abstract class TimeDialogFragment : GeneralDialogFragment() {

    protected fun getTextTime(time: Calendar?): String {
        return "${time?.get(Calendar.HOUR_OF_DAY)?.format(2)}:${time?.get(Calendar.MINUTE)?.format(2)}"
    }

    protected fun getTextDate(date: Calendar?): String {
        // Calendar.MONTH counts from zero, hence the plus one. A null date puts the text null in
        // every field before the conversion.
        return "${date?.get(Calendar.YEAR)}-${(date?.get(Calendar.MONTH)?.plus(1))}-${date?.get(Calendar.DAY_OF_MONTH)}-${date?.get(Calendar.DAY_OF_WEEK)}".toDate().reportShotDay()
    }
}
