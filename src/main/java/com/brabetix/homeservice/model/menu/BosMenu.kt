/*
 * Gson-mapped menu item that can also be flattened into a Parcel; writeToParcel and
 * createFromParcel must handle the fields in the same order.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Keys without SerializedName, description and orderNo, map by their own names.
 */
class BosMenu(@SerializedName("objectId") override val id: String?,
              @SerializedName("displayName") override val title: String? = null,
              @SerializedName("iconUrl") override val icon: String? = null,
              val description: String? = null,
              val orderNo: Int? = null): Menu, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(description)
        // a present orderNo is written as a 1 marker followed by the value, a missing one as a single 0
        parcel.writeInt(orderNo?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BosMenu> {
        override fun createFromParcel(parcel: Parcel): BosMenu {
            // A nonzero marker means the value follows, so orderNo 5 travels as the ints 1, 5 and
            // null as a lone 0.
            return BosMenu(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<BosMenu?> {
            return arrayOfNulls(size)
        }
    }
}
