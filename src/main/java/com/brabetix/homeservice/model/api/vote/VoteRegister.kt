/*
 * Holds a token and a list of strings as a Parcelable so Android can pass them between components,
 * writing the token then the list and reading them back in that order.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcel
import android.os.Parcelable

data class VoteRegister(
    var token: String = "",
    var unitList: ArrayList<String> = ArrayList()
) : Parcelable {
    /**
     * The !! assertions throw if either value reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeStringList(unitList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoteRegister> {
        override fun createFromParcel(parcel: Parcel): VoteRegister {
            return VoteRegister(parcel)
        }

        override fun newArray(size: Int): Array<VoteRegister?> {
            return arrayOfNulls(size)
        }
    }
}
