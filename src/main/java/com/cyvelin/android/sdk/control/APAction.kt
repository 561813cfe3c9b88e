/*
 * Wraps a named, described Serializable action payload so it can travel through an Android Parcel;
 * the Parcel constructor reads the three fields in the same order writeToParcel writes them.
 */
package com.cyvelin.android.sdk.control

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

open class APAction<T : Serializable>() : Parcelable {
    var name: String? = null
    var description: String? = null
    var action: T? = null

    constructor(source: Parcel) : this() {
        name = source.readString()
        description = source.readString()
        // The cast is unchecked, so the payload comes back as whatever Serializable was written.
        action = source.readSerializable() as T?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeSerializable(action)
    }

    override fun describeContents() = 0

    /**
     * CREATOR always yields APAction<Serializable>, because the parcel does not record the type
     * parameter.
     */
    companion object CREATOR : Parcelable.Creator<APAction<Serializable>> {
        override fun createFromParcel(parcel: Parcel): APAction<Serializable> = APAction(parcel)
        override fun newArray(size: Int): Array<APAction<Serializable>?> = arrayOfNulls(size)
    }
}
