/*
 * Wraps one nullable identifier string and makes it Parcelable by writing and reading that single
 * string.
 */
package com.brabetix.homeservice.model.api

import android.os.Parcel
import android.os.Parcelable

data class ObjectId(val objectId: String? = null) : Parcelable {
    /**
     * Reads back the one string writeToParcel wrote, null included.
     */
    constructor(source: Parcel) : this(
    source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(objectId)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android's Parcel machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectId> = object : Parcelable.Creator<ObjectId> {
            override fun createFromParcel(source: Parcel): ObjectId = ObjectId(source)
            override fun newArray(size: Int): Array<ObjectId?> = arrayOfNulls(size)
        }
    }
}
