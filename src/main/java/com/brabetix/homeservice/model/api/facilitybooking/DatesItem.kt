/*
 * Pairs a date string with its TimesItem entries and parcels both by hand. It also parses the
 * string into a java.util.Date on demand through _date.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

data class DatesItem(

    val date: String? = null,

    val times: List<TimesItem>? = null

) : Parcelable {

    /**
     * Parses date with Joda-Time on every access rather than caching the result. An unparseable
     * string yields null instead of throwing. A null date string makes DateTime use the current
     * time, so the result is then not null.
     */
    val _date: Date?
        get() =
            try {
                DateTime(date).toDate()
            } catch (e: ParseException) {
                null
            } catch (e: IllegalArgumentException) {
                // malformed date strings are rejected by DateTime with this exception
                null
            }

    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(TimesItem.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        // A typed list pairs with createTypedArrayList on read, so a null times list comes back as
        // null.
        dest.writeTypedList(times)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatesItem> = object : Parcelable.Creator<DatesItem> {
            override fun createFromParcel(source: Parcel): DatesItem = DatesItem(source)
            override fun newArray(size: Int): Array<DatesItem?> = arrayOfNulls(size)
        }
    }
}
