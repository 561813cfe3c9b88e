/*
 * Describes one controllable component, such as a light or a scenario, and can be passed through a
 * Parcel. Only status is mutable. The two flags are stored as ints.
 */
package vc.siriventures.bathome.model

import android.os.Parcel
import android.os.Parcelable

data class BAtHomeComponent(val id: String? = null, val type: String? = null, val description: String? = null, var status: String? = null, val group: String? = null, val dimmer: Boolean, val ac: Boolean) : Parcelable {

    /**
     * The write order must match the read order in CREATOR exactly. Reordering either side would
     * move values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(status)
        parcel.writeString(group)
        // Booleans go into the parcel as 1 or 0; CREATOR turns any nonzero value back into true.
        parcel.writeInt(if (dimmer) 1 else 0)
        parcel.writeInt(if (ac) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_LIGHT = "light"
        const val TYPE_SCENE = "scenario"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BAtHomeComponent> {
            override fun createFromParcel(parcel: Parcel) = BAtHomeComponent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<BAtHomeComponent?> = arrayOfNulls(size)
        }
    }
}
