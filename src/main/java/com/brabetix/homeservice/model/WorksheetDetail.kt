/*
 * Holds one worksheet's fields as a parcelable value, with its dates stored as raw strings. Two
 * read-only getters parse those strings into Date objects on every access and return null when
 * parsing fails.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

/**
 * This data parcelable represent the work sheet detail.
 */
@Parcelize
data class WorksheetDetail(var worksheetId: String = "",
                           var status: String = "",
                           var openedAt: String = "",
                           var statusDisplay: String = "",
                           var repairAppointmentDate: String = "",
                           var postponeStatus: String = "",
                           var postponeLimitLeft: Int = 0,
                           var rejectReason: String = "",
                           var worksheetItems: MutableList<WorksheetItems> = ArrayList()) : Parcelable {

    /**
     * The value is parsed again on each read rather than cached, so it always reflects the current
     * openedAt string.
     */
    val _openedAt: Date?
        get() {
            try {
                val jodaTime = DateTime(openedAt)
                return jodaTime.toDate()
            } catch (e: ParseException) {
                return null
            } catch (e: IllegalArgumentException) {
                // Joda's DateTime(Object) constructor throws IllegalArgumentException for a string
                // it cannot read as an ISO-8601 instant. That case yields null here instead of
                // propagating.
                return null
            }
        }

    /**
     * Parses repairAppointmentDate the same way as _openedAt, so callers must handle null for
     * unparsable input.
     */
    val _repairAppointmentDate: Date?
        get() {
            try {
                val jodaTime = DateTime(repairAppointmentDate)
                return jodaTime.toDate()
            } catch (e: ParseException) {
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

}
