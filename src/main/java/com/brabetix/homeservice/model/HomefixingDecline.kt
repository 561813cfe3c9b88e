/*
 * Holds a job's detail text, image strings, start and end times, contact data, in-memory bitmaps
 * and a subtask position, and lets Android pass them between components as a Parcelable. Writing
 * and reading must visit the fields in exactly the same order. The bitmap list is written as a
 * count, followed by that many bitmap records.
 */
package com.brabetix.homeservice.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class HomefixingDecline(
        var detail: String = "",
        var images: List<String> = mutableListOf(),
        var dateTimeStart: String = "",
        var dateTimeEnd: String = "",
        var contactName: String = "",
        var contactPhoneNumber: String = "",
        var contactEmail: String = "",
        var bitmaps: List<Bitmap> = mutableListOf(),
        var positionSubtask: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HomefixingDecline> {
        override fun createFromParcel(parcel: Parcel): HomefixingDecline {
            // Every string is read in the same order it is written. The `!!` throws if the parcel
            // holds null at that spot.
            val detail = parcel.readString()!!
            val images = parcel.createStringArrayList()!!
            val dateTimeStart = parcel.readString()!!
            val dateTimeEnd = parcel.readString()!!
            val contactName= parcel.readString()!!
            val contactPhoneNumber = parcel.readString()!!
            val contactEmail = parcel.readString()!!
            // This count says how many bitmap records follow, so the loop runs zero times when the
            // list is empty.
            val bitmapLength = parcel.readInt()
            val bitmaps = mutableListOf<Bitmap>()
            for (i in bitmapLength downTo 1) {
                bitmaps.add(Bitmap.CREATOR.createFromParcel(parcel))
            }
            // This is read after all the bitmaps, matching the last write.
            val positionSubtask = parcel.readInt()
            return HomefixingDecline(detail, images, dateTimeStart, dateTimeEnd, contactName, contactPhoneNumber, contactEmail, bitmaps, positionSubtask)
        }

        override fun newArray(size: Int): Array<HomefixingDecline?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
            return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detail)
        parcel.writeStringList(images)
        parcel.writeString(dateTimeStart)
        parcel.writeString(dateTimeEnd)
        parcel.writeString(contactName)
        parcel.writeString(contactPhoneNumber)
        parcel.writeString(contactEmail)

        // Writing the size first lets the reader know where the bitmaps end.
        parcel.writeInt(bitmaps.size)
        for (bitmap in bitmaps) {
            bitmap.writeToParcel(parcel, 0)
        }

        parcel.writeInt(positionSubtask)
    }
}
