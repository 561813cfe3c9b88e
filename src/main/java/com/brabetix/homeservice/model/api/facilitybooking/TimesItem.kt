/*
 * Hand-written Parcelable. writeToParcel and the Parcel constructor must keep the same field order
 * and types, and CREATOR lets Android rebuild items from that stream. _endTime is derived on each
 * read and is never parcelled.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import java.util.Date

/**
 * One time slot of a date; the times are strings in the facility service's format.
 */
data class TimesItem(
        val startTime: String? = null,
        val endTime: String? = null,
        val bookBefore: String? = null,
        val booked: Boolean = false,
        val bookedBy: BookedBy? = null
) : Parcelable {

    /**
     * endTime parsed on each read; null when absent or malformed.
     */
    val _endTime: Date?
        get() = try {
            // Joda parses ISO-8601 text; an IllegalArgumentException from bad text becomes null.
            endTime?.let { DateTime(it).toDate() }
        } catch (e: IllegalArgumentException) {
            null
        }

    /**
     * Reads in the order writeToParcel writes: start, end, book-before, booked flag, booker.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt() != 0,
            source.readParcelable<BookedBy>(BookedBy::class.java.classLoader)
    )

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeString(bookBefore)
        // The Boolean is written as the int 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (booked) 1 else 0)
        // bookedBy may be null; writeParcelable writes a null marker, which readParcelable turns
        // back into null.
        dest.writeParcelable(bookedBy, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimesItem> = object : Parcelable.Creator<TimesItem> {
            override fun createFromParcel(source: Parcel): TimesItem = TimesItem(source)
            // Returns an all-null array for the framework to fill.
            override fun newArray(size: Int): Array<TimesItem?> = arrayOfNulls(size)
        }
    }
}
