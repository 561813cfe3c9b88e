/*
 * Holds five string fields of a worksheet and makes them Parcelable. The appointment date is
 * stored as raw text and is turned into a Date only on demand, through _repairAppointmentDate.
 * writeToParcel and Creator.createFromParcel move the five strings in the same fixed order.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

data class WorksheetsList (
    var worksheetId: String = "",
    var status: String = "",
    var detail: String = "",
    var repairAppointmentDate: String = "",
    var statusDisplay: String):  Parcelable {

    /**
     * Parsed again on every read by Joda-Time's DateTime, which takes ISO-8601 text; text it
     * cannot parse throws IllegalArgumentException, which becomes null here, so callers must
     * handle a missing date.
     */
    val _repairAppointmentDate: Date?
        get() {

            try {
                return DateTime(repairAppointmentDate).toDate()
            } catch (ex: ParseException) {
                return null
            } catch (ex: IllegalArgumentException) {
                return null
            }

        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(worksheetId)
        parcel.writeString(status)
        parcel.writeString(detail)
        parcel.writeString(repairAppointmentDate)
        parcel.writeString(statusDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorksheetsList> = Creator()
    }

    class Creator : Parcelable.Creator<WorksheetsList> {
        /**
         * Reads the five strings back in the order writeToParcel wrote them and passes them to the
         * constructor positionally.
         */
        override fun createFromParcel(parcel: Parcel): WorksheetsList {
            var worksheetId = parcel.readString()
            var status = parcel.readString()
            var detail = parcel.readString()
            var repairAppointmentDate = parcel.readString()
            var statusDisplay = parcel.readString()
            return WorksheetsList(worksheetId, status, detail, repairAppointmentDate, statusDisplay)
        }

        override fun newArray(size: Int): Array<WorksheetsList?> {
            return arrayOfNulls(size)
        }
    }
}
