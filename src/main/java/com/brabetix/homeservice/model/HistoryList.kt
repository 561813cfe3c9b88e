/*
 * Carries a property's type, display name, expiry text and schedules between Android components as
 * a Parcel, and turns the expiry text into a Date when asked. Fields are written as three strings,
 * a schedule count, then each schedule. The Parcel constructor reads them back in that same order,
 * so reordering either side breaks every read after the change.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

import java.text.ParseException
import java.util.ArrayList
import java.util.Date

import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

data class HistoryList (
    var propertyType: String = "",
    var displayName : String = "",
    var expiredDate: String = "",
    var schedules: List<Schedules> = arrayListOf()
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HistoryList> = object : Parcelable.Creator<HistoryList> {
            override fun createFromParcel(source: Parcel): HistoryList = HistoryList(source)
            override fun newArray(size: Int): Array<HistoryList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(propertyType)
        writeString(displayName)
        writeString(expiredDate)
        writeInt(schedules.size)
        schedules.forEach { it.writeToParcel(dest, 0) }
    }

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        ArrayList<Schedules>().apply {
            source.readInt().let { size ->
                for (i in 0 until size) {
                    // parcelableCreator finds the Schedules creator at runtime; each call must
                    // consume exactly what one schedule wrote above.
                    add(parcelableCreator<Schedules>().createFromParcel(source))
                }
            }
        }
    )

    // Parsed expiry date, or null when empty or not parseable
    val _expiredDate: Date?
        get() {
        return try {
            if (expiredDate.isNotEmpty()) {
                // Joda reads the text as ISO-8601 and throws IllegalArgumentException on a bad
                // format, which the catch below turns into null, just as empty text gives null.
                DateTime(expiredDate).toDate()
            } else {
                null
            }
        } catch (e: ParseException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
