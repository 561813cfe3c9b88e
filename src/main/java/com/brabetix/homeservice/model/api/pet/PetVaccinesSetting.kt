/*
 * Carries one vaccine setting entry as a Parcelable: an id, a code, English and Thai display
 * labels and an optional order number, all nullable. The strings go through writeString and
 * readString, which carry null as well as text. orderNo needs an explicit presence flag.
 */
package com.brabetix.homeservice.model.api.pet

import android.os.Parcel
import android.os.Parcelable

data class PetVaccinesSetting(
    val objectId: String? = null,
    val code: String? = null,
    val displayEn: String? = null,
    val displayTh: String? = null,
    val orderNo: Int? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(code)
        parcel.writeString(displayEn)
        parcel.writeString(displayTh)
        // Presence flag, followed by the value when present
        if (orderNo != null) {
            parcel.writeInt(1)
            // Inside the null check, the val orderNo smart-casts to Int, so it can be written
            // directly.
            parcel.writeInt(orderNo)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PetVaccinesSetting> {
            override fun createFromParcel(parcel: Parcel): PetVaccinesSetting {
                return PetVaccinesSetting(parcel)
            }

            override fun newArray(size: Int): Array<PetVaccinesSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
