/*
 * Optional cost string plus an enabled flag, parcelled by hand: writeToParcel writes the cost and
 * then the flag, and the Parcel constructor must read them back in that same order.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class SellOption(var cost: String?,
                      var isEnabled: Boolean = false) : Parcelable {

    constructor(source: Parcel) : this(
            source.readString(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cost)
        // Booleans are written as 1 or 0, and the constructor reads only 1 as true.
        writeInt((if (isEnabled) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellOption> = object : Parcelable.Creator<SellOption> {
            override fun createFromParcel(source: Parcel) = SellOption(source)
            override fun newArray(size: Int): Array<SellOption?> = arrayOfNulls(size)
        }
    }
}
