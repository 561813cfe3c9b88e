/*
 * Holds seven nullable strings for one image, one per size key, which Gson fills from the JSON
 * names below. It is passed between Android components as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Any field added or moved must
 * change in both places in step, or values land in the wrong field.
 */
package com.cyvelin.android.code.base.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

abstract class BaseImageJsonModel : Parcelable {
    @SerializedName("original")
    var original: String? = null
    @SerializedName("ah_xxlarge")
    var xxLarge: String? = null
    @SerializedName("ah_xlarge")
    var xLarge: String? = null
    @SerializedName("ah_large")
    var large: String? = null
    @SerializedName("ah_medium")
    var medium: String? = null
    @SerializedName("ah_small")
    var small: String? = null
    @SerializedName("ah_thumb")
    var thumb: String? = null
    internal constructor() {}
    /**
     * Each readString matches the writeString at the same position in writeToParcel.
     */
    constructor(source: Parcel) : this() {
        original = source.readString()
        xxLarge = source.readString()
        xLarge = source.readString()
        large = source.readString()
        medium = source.readString()
        small = source.readString()
        thumb = source.readString()
    }
    /**
     * None of the fields are file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(this.original)
        dest.writeString(this.xxLarge)
        dest.writeString(this.xLarge)
        dest.writeString(this.large)
        dest.writeString(this.medium)
        dest.writeString(this.small)
        dest.writeString(this.thumb)
    }
}
