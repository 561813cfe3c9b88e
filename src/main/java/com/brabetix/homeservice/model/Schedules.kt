/*
 * Holds one scheduled job's start and end times as strings, plus task, status and icon text, and
 * is made parcelable by @Parcelize. The _dateTimeStart and _dateTimeEnd getters turn those strings
 * into Date values again on every read.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime
import java.util.Date

@Parcelize
data class Schedules(var dateTimeStart: String = "",
                     var dateTimeEnd: String = "",
                     var homeFixingId: String = "",
                     var task: String = "",
                     var subTask: String = "",
                     var status: String = "",
                     var statusDisplay: String = "",
                     var iconUrl: String = "") : Parcelable {

    // Falls back to the current time when the string can't be parsed
    val _dateTimeStart: Date
        get() = try {
            // Joda's DateTime(Object) constructor parses the string as ISO-8601, so any other
            // format ends up in the catch.
            DateTime(dateTimeStart).toDate()
        } catch (e: Exception) {
            Date()
        }

    val _dateTimeEnd: Date
        get() = try {
            DateTime(dateTimeEnd).toDate()
        } catch (e: Exception) {
            Date()
        }
}
