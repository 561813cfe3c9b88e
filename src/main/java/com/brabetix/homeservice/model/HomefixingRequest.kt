/*
 * Holds the fields of a home-fixing request and lets the whole object travel through an Android
 * Parcel. writeToParcel writes every field in a fixed order, and the private parcel constructor
 * reads them back in that same order, so any added, removed or reordered field must be changed in
 * both places. Nullable fields are preceded by a 1/0 presence flag, and the bitmap list by its
 * size.
 */
package com.brabetix.homeservice.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.model.menu.SubTask

data class HomefixingRequest(
    var propertyType: String = "",
    var taskId: String = "",
    var subTaskId: Int? = null,
    var detail: String = "",
    var images: MutableList<String> = mutableListOf(),
    var dateTimeStart: String = "",
    var dateTimeEnd: String = "",
    var building: String = "",
    var floor: String = "",
    var zone: String = "",
    var location: String = "",
    var locationId: String = "",
    var zoneType: Int = 0,
    var contactName: String = "",
    var contactPhoneNumber: String = "",
    var contactEmail: String = "",
    var bitmaps: MutableList<Bitmap> = mutableListOf(),
    var positionSubtask: Int = 0,
    var subTask: SubTask? = null
) : Parcelable {
    /**
     * Each argument is read in Kotlin's left-to-right order, which must match the write order
     * exactly; the !! reads rely on the non-null String properties having been written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Bitmap>().apply {
            // The count written by writeToParcel tells how many bitmaps follow; a count of 0
            // yields an empty list.
            val size = parcel.readInt()
            repeat(size) {
                add(Bitmap.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        if (parcel.readInt() != 0) SubTask.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(propertyType)
        parcel.writeString(taskId)
        // The presence flag keeps the stream aligned with the reader's flag check.
        if (subTaskId != null) {
            parcel.writeInt(1)
            parcel.writeInt(subTaskId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(detail)
        parcel.writeStringList(images)
        parcel.writeString(dateTimeStart)
        parcel.writeString(dateTimeEnd)
        parcel.writeString(building)
        parcel.writeString(floor)
        parcel.writeString(zone)
        parcel.writeString(location)
        parcel.writeString(locationId)
        parcel.writeInt(zoneType)
        parcel.writeString(contactName)
        parcel.writeString(contactPhoneNumber)
        parcel.writeString(contactEmail)
        parcel.writeInt(bitmaps.size)
        bitmaps.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(positionSubtask)
        // The local copy of the mutable property allows the smart cast to non-null below.
        val subTask = subTask
        if (subTask != null) {
            parcel.writeInt(1)
            subTask.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<HomefixingRequest> {
        override fun createFromParcel(parcel: Parcel): HomefixingRequest = HomefixingRequest(parcel)

        override fun newArray(size: Int): Array<HomefixingRequest?> = arrayOfNulls(size)
    }
}
