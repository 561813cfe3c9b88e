/*
 * Parcels a Quota whose quantity may be null: writeToParcel writes a presence flag before the
 * number, and createFromParcel reads that flag first.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A facility's free quota: quantity of times, or of slots when type is "slot".
 */
data class Quota(
    val type: String? = null,
    val quantity: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quota> = object : Parcelable.Creator<Quota> {
            override fun createFromParcel(source: Parcel): Quota =
                Quota(source.readString(), if (source.readInt() != 0) source.readInt() else null)

            override fun newArray(size: Int): Array<Quota?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // The flag 1 comes before quantity so that zero stays distinct from null: Quota(type, 0)
        // writes 1 and then 0.
        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        } else {
            parcel.writeInt(0)
        }
    }
}
