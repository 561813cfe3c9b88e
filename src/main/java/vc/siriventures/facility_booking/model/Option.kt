/*
 * Holds an id and an option text, both nullable, and moves them through an Android Parcel:
 * writeToParcel writes the two strings and CREATOR reads them back.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

data class Option(
    val objectId: String? = null,
    val option: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> =
            object : Parcelable.Creator<Option> {
                override fun createFromParcel(source: Parcel): Option {
                    // Reads happen in the order writeToParcel writes, objectId then option, so
                    // swapping either side swaps the fields; either value may come back null.
                    return Option(source.readString(), source.readString())
                }

                override fun newArray(size: Int): Array<Option?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(objectId)
            writeString(option)
        }
    }
}
