/*
 * Room model that Gson fills from JSON keys and that Android can pass between components as a
 * Parcelable. A Parcel is read in the order it was written, so writeToParcel and the Parcel
 * constructor must handle the fields in the same sequence, and CREATOR rebuilds each room through
 * that constructor.
 */
package com.cyvelin.android.sdk.room

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.APImage
import com.google.gson.annotations.SerializedName

class APRoom() : Parcelable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("alternate_title")
    var titleAlternate: String? = null
    @SerializedName("icon")
    var icon: APImage? = APImage()
    @SerializedName("background")
    var background: APImage? = APImage()
    @SerializedName("controls")
    var controls: ArrayList<APControl>? =  ArrayList()

    /**
     * Reads three strings, then two images, then the control list; a new field has to be added
     * here and in writeToParcel at the same position.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        title = source.readString()
        titleAlternate = source.readString()
        icon = source.readParcelable(APImage::class.java.classLoader)
        background = source.readParcelable(APImage::class.java.classLoader)
        // A null list written by writeTypedList comes back as null, not as an empty list.
        controls = source.createTypedArrayList(APControl.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(titleAlternate)
        dest.writeParcelable(icon, flags)
        dest.writeParcelable(background, flags)
        dest.writeTypedList(controls)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static field that Android's Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<APRoom> {
        override fun createFromParcel(parcel: Parcel): APRoom {
            return APRoom(parcel)
        }

        override fun newArray(size: Int): Array<APRoom?> {
            return arrayOfNulls(size)
        }
    }
}
