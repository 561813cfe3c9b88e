/*
 * Holds four nullable strings and sends them through a Parcel; writeToParcel and createFromParcel
 * both use the order codeTH, codeEN, th, en.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class MenuList(
        val codeTH: String? = null,
        var codeEN: String? = null,
        val th: String? = null,
        val en: String? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null is written as is and readString returns it as null, so unset fields stay null
        // after the round trip.
        parcel.writeString(codeTH)
        parcel.writeString(codeEN)
        parcel.writeString(th)
        parcel.writeString(en)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuList> {
        override fun createFromParcel(parcel: Parcel): MenuList {
            return MenuList(
                    codeTH = parcel.readString(),
                    codeEN = parcel.readString(),
                    th = parcel.readString(),
                    en = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MenuList?> {
            return arrayOfNulls(size)
        }
    }


}
