/*
 * Turns a past timestamp string into a relative label in minutes, hours or days. It uses localized
 * templates once init has stored a Context, and English fallbacks before that.
 */
package com.brabetix.homeservice.util

import android.content.Context

import com.brabetix.homeservice.R

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object TimeShow {
    var mContext: Context? = null
    fun init(context: Context) {
        this.mContext = context
    }

    fun show(dateInPast: String): String {
        try {
            // A string that cannot be parsed throws here; the empty catch swallows it, and the
            // method returns an empty string.
            val pastTime = DateTime(dateInPast).millis
            val nowDate = DateTime.now(DateTimeZone.UTC)
            val nowTime = nowDate.millis
            val seconds = TimeUnit.MILLISECONDS.toSeconds(nowTime - pastTime)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(nowTime - pastTime)
            val hours = TimeUnit.MILLISECONDS.toHours(nowTime - pastTime)
            val days = TimeUnit.MILLISECONDS.toDays(nowTime - pastTime)

            // TimeUnit truncates, so a 90-minute gap gives minutes 90 and hours 1, and the hours
            // branch formats 1. A future timestamp gives a negative gap, which is under 60 seconds
            // and shows as just now.
            if (seconds < 60) {
                return mContext?.getString(R.string.just_now) ?: "Just now"
            }
            return if (minutes < 60) {
                mContext?.let { String.format(it.getString(R.string.minutes_ago), minutes) }
                    ?: "$minutes minutes ago"
            } else if (hours < 24) {
                mContext?.let { String.format(it.getString(R.string.hours_ago), hours) }
                    ?: "$hours hours ago"
            } else {
                mContext?.let { String.format(it.getString(R.string.days_ago), days) }
                    ?: "$days days ago"
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
