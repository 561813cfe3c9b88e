/*
 * Carries an optional id and pin through an Android Parcel, and either value may be null.
 */
package com.brabetix.homeservice.model.api

import android.os.Parcel
import android.os.Parcelable

data class AppyConfig(val appyId:String? = null, val pin:String? = null) : Parcelable {

    override fun describeContents() = 0
    /**
     * The Creator reads appyId first and then pin, so this write order must stay the same.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(appyId)
        writeString(pin)
    }

    class Creator : Parcelable.Creator<AppyConfig> {
        override fun createFromParcel(inParcel: Parcel): AppyConfig = AppyConfig(inParcel.readString(), inParcel.readString())
        override fun newArray(size: Int): Array<AppyConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppyConfig> = Creator()
    }

}
