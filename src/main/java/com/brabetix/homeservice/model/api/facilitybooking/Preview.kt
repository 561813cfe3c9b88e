/*
 * Holds the image string that Gson reads from the xxlarge key and parcels it as a single string.
 * Media and FacilityBooking embed it by calling writeToParcel and CREATOR directly.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Preview(
    @SerializedName("xxlarge")
    val image: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Preview> {
        override fun createFromParcel(parcel: Parcel): Preview {
            return Preview(parcel.readString())
        }

        override fun newArray(size: Int): Array<Preview?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }
}
