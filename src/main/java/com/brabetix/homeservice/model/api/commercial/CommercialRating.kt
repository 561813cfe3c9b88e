/*
 * Carries a numeric rating and a review text between Android components as a Parcel.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable

data class CommercialRating(var Rating: Int = 0, var Review: String = "") : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(Rating)
        dest.writeString(Review)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommercialRating> = Creator()
    }

    class Creator : Parcelable.Creator<CommercialRating> {
        /**
         * Reads the int first and then the string, which is the order writeToParcel writes them;
         * if either side changed that order, the rating and review would be misread.
         */
        override fun createFromParcel(parcel: Parcel) =
                CommercialRating(parcel.readInt(), parcel.readString())

        override fun newArray(size: Int): Array<CommercialRating?> {
            return arrayOfNulls(size)
        }
    }
}
