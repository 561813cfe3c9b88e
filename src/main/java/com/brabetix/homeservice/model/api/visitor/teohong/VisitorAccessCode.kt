/*
 * Carries a visitor access code, label, registration URL and sharing type, writing them to a
 * Parcel in a fixed order that Creator reads back the same way.
 */
package com.brabetix.homeservice.model.api.visitor.teohong

import android.os.Parcel
import android.os.Parcelable

data class VisitorAccessCode (
    val code: String? = null,
    val label: String? = null,
    val registerUrl: String? = null,
    val sharingType: Int? = 3
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(label)
        parcel.writeString(registerUrl)
        // A presence flag comes before the value, so a null sharingType comes back as null rather
        // than as a number.
        if (sharingType != null) {
            parcel.writeInt(1) // indicating there is a value
            parcel.writeInt(sharingType)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VisitorAccessCode> = Creator()
    }

    class Creator: Parcelable.Creator<VisitorAccessCode> {
        override fun createFromParcel(parcel: Parcel): VisitorAccessCode {
            // Reads must match writeToParcel's order; a nonzero flag means one more Int follows.
            return VisitorAccessCode(
                    code = parcel.readString(),
                    label = parcel.readString(),
                    registerUrl = parcel.readString(),
                    sharingType = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<VisitorAccessCode?> {
            return arrayOfNulls<VisitorAccessCode>(size)
        }
    }
}
