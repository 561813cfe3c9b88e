/*
 * Holds a location id, an integer zone type and a name, and sends them through a Parcel in the
 * same order they are read back.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class Locations(
        var locationId: String = "",
        var zoneType: Int = 0,
        var locationName: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        // The int sits between the two strings, so createFromParcel must read string, int, string;
        // any other order shifts every later value.
        parcel.writeInt(zoneType)
        parcel.writeString(locationName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Locations> {
        override fun createFromParcel(parcel: Parcel): Locations {
            return Locations(
                    locationId = parcel.readString(),
                    zoneType = parcel.readInt(),
                    locationName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Locations?> {
            return arrayOfNulls(size)
        }
    }
}
