/*
 * Holds one booked history entry as a Parcelable record that keeps its start and end times as
 * text; the two getters turn that text into Date values when called, and give null when it cannot
 * be parsed.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class BookedHistory(
        var dateTimeStart: String = "",
        var dateTimeEnd: String = "",
        var status: String = "",
        var statusDisplay: String = "",
        var task: String = "",
        var homeFixingId: String = "",
        var iconUrl: String = "",
        var slotId: Int = 0,
        var subTask: String? = ""): Parcelable {

    fun get_dateTimeStart(): Date?{
        return try{
            // Joda parses the string as ISO text; only IllegalArgumentException is caught and
            // mapped to null.
            DateTime(dateTimeStart).toDate()
        }catch (e: IllegalArgumentException){
            null
        }
    }

    fun get_dateTimeEnd(): Date?{
        return try{
            DateTime(dateTimeEnd).toDate()
        }catch (e: IllegalArgumentException){
            null
        }
    }
}
