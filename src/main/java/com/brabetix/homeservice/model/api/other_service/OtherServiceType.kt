/*
 * Groups a section's OtherServiceItem list under a section name and a display name, and flattens
 * the whole group into a Parcel. The list is written as its size followed by each item's fields.
 * createFromParcel reads the size first to know how many items to rebuild.
 */
package com.brabetix.homeservice.model.api.other_service

import android.os.Parcel
import android.os.Parcelable

class OtherServiceType(
    val sectionName: String = "",
    val displayName: String = "",
    val items: ArrayList<OtherServiceItem>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionName)
        parcel.writeString(displayName)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OtherServiceType> {
        override fun createFromParcel(parcel: Parcel): OtherServiceType {
            return OtherServiceType(
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<OtherServiceItem>().apply {
                    // An empty list writes 0, so repeat runs zero times and an empty list comes
                    // back.
                    val count = parcel.readInt()
                    repeat(count) {
                        add(OtherServiceItem.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<OtherServiceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherServiceType> = Creator()
    }

}
