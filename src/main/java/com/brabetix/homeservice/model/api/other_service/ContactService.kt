/*
 * Holds one contact entry of four strings and flattens it into an Android Parcel. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order, because the parcel stores
 * no field names.
 */
package com.brabetix.homeservice.model.api.other_service

import android.os.Parcel
import android.os.Parcelable

class ContactService(
    val contactTypeCode: String = "",
    val contactTypeDisplayName: String = "",
    val displayName: String  = "",
    val url: String  = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactTypeCode)
        parcel.writeString(contactTypeDisplayName)
        parcel.writeString(displayName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContactService> {
        /**
         * Reads the four strings back in write order, and the !! throws if a null string comes
         * back.
         */
        override fun createFromParcel(parcel: Parcel): ContactService {
            return ContactService(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContactService?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactService> = Creator()
    }

}
