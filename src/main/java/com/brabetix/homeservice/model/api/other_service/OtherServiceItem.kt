/*
 * Carries one selectable service entry of seven strings, among them a display name, a sub-type id,
 * an action type and icon and target URLs, and flattens it into a Parcel. OtherServiceType writes
 * each item inline and rebuilds it through CREATOR, so the seven strings must be read in exactly
 * the order writeToParcel writes them.
 */
package com.brabetix.homeservice.model.api.other_service

import android.os.Parcel
import android.os.Parcelable

class OtherServiceItem(
    val displayName: String = "",
    val serviceSubTypeId: String = "",
    val responseTeam: String = "",
    val type: String = "",
    val actionType: String = "",
    val iconUrl: String = "",
    val url: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(serviceSubTypeId)
        parcel.writeString(responseTeam)
        parcel.writeString(type)
        parcel.writeString(actionType)
        parcel.writeString(iconUrl)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OtherServiceItem> {
        override fun createFromParcel(parcel: Parcel): OtherServiceItem {
            // If this order changes without a matching change to writeToParcel, field values are
            // silently swapped and no error is raised.
            return OtherServiceItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OtherServiceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherServiceItem> = Creator()
    }
}
