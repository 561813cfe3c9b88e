/*
 * Stores a named, numbered directory of DirectoriesItem entries and flattens the three-level tree
 * into one Parcel, down to each ContactService. Nested items write their fields inline, so the
 * stream order is objectId, name, orderNo, entry count, then each entry in turn. createFromParcel
 * must consume the stream in that same order.
 */
package com.brabetix.homeservice.model.api.other_service

import android.os.Parcel
import android.os.Parcelable

class PhoneDirectory(
    val objectId: String = "",
    val name: String = "",
    val orderNo: Int = 0,
    val directories: ArrayList<DirectoriesItem>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
        parcel.writeInt(orderNo)
        parcel.writeInt(directories.size)
        for (item in directories) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PhoneDirectory> {
        override fun createFromParcel(parcel: Parcel): PhoneDirectory {
            return PhoneDirectory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                arrayListOf<DirectoriesItem>().apply {
                    val count = parcel.readInt()
                    repeat(count) {
                        add(DirectoriesItem.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<PhoneDirectory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneDirectory> = Creator()
    }
}
