/*
 * Carries a single integer as a Parcelable: writeToParcel writes that one int,
 * Creator.createFromParcel reads it back, and the parcel holds nothing else.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class WorksheetLimitLeft(var postponeLimitLeft: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(postponeLimitLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorksheetLimitLeft> = Creator()
    }

    class Creator : Parcelable.Creator<WorksheetLimitLeft> {
        /**
         * Reads the one int that writeToParcel wrote, so the two methods must stay in step if a
         * field is ever added.
         */
        override fun createFromParcel(parcel: Parcel): WorksheetLimitLeft {
            var postponeLimitLeft = parcel.readInt()
            return WorksheetLimitLeft(postponeLimitLeft)
        }

        override fun newArray(size: Int): Array<WorksheetLimitLeft?> {
            return arrayOfNulls(size)
        }
    }
}
