/*
 * Holds a named price and copies it through an Android Parcel. The name is written as a plain
 * string. The price is preceded by an int flag, 1 when a double follows and 0 for null, and the
 * parcel constructor reads both in that same order.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

data class FixCost(
    val name: String? = null,
    val price: Double? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (price != null) {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FixCost> {
            override fun createFromParcel(parcel: Parcel): FixCost {
                return FixCost(parcel)
            }

            override fun newArray(size: Int): Array<FixCost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
