/*
 * Holds the display fields and numeric value of one air-quality reading. It is a Parcelable
 * written by hand: writeToParcel writes all eight fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.brabetix.homeservice.model.api.partner.aqi

import android.os.Parcel
import android.os.Parcelable

data class AirWeather(
    val valueDisplay: String? = null,
    val unit: String? = null,
    val color: String? = null,
    val description: String? = null,
    val iconUrl: String? = null,
    val title: String? = null,
    val value: Double? = null,
    val objectId: String? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel field for field. Swapping two lines here would
     * silently put strings into the wrong properties.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(valueDisplay)
            writeString(unit)
            writeString(color)
            writeString(description)
            writeString(iconUrl)
            writeString(title)
            // writeValue tags the value's type, so a null value survives the round trip. A plain
            // writeDouble could not carry null.
            writeValue(value)
            writeString(objectId)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AirWeather> = object : Parcelable.Creator<AirWeather> {
            override fun createFromParcel(source: Parcel): AirWeather = AirWeather(source)
            override fun newArray(size: Int): Array<AirWeather?> = arrayOfNulls(size)
        }
    }
}
