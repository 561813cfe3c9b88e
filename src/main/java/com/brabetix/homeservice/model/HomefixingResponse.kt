/*
 * Holds an id, an appointment date and a status as strings, and moves them through a Parcel by
 * writing and reading them in the same order.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class HomefixingResponse(
        var homefixingId: String = "",
        var appointmentDate: String = "",
        var status: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match createFromParcel, which passes the values to the constructor
        // by position, not by name.
        parcel.writeString(homefixingId)
        parcel.writeString(appointmentDate)
        parcel.writeString(status)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomefixingResponse> {
        override fun createFromParcel(parcel: Parcel): HomefixingResponse {
            return HomefixingResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<HomefixingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
