/*
 * Carries one AQI reading with its display text, unit, color and icon URL, and parcels it field by
 * field. The parcel constructor reads the fields in the same order that writeToParcel writes them,
 * and CREATOR delegates to that constructor.
 */
package com.brabetix.homeservice.model.api.partner.aqi

import android.os.Parcel
import android.os.Parcelable

data class AirAqi(val objectId: String? = null,
                  val title: String? = null,
                  val description: String? = null,
                  val unit: String? = null,
                  val value: Double? = null,
                  val color: String? = null,
                  val iconUrl: String? = null,
                  var valueDisplay: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(objectId)
        writeString(title)
        writeString(description)
        writeString(unit)
        // writeValue is used for the nullable Double because it writes a type tag, so null
        // round-trips; readValue reads it back fifth, in the constructor below.
        writeValue(value)
        writeString(color)
        writeString(iconUrl)
        writeString(valueDisplay)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AirAqi> = object : Parcelable.Creator<AirAqi> {
            override fun createFromParcel(source: Parcel): AirAqi = AirAqi(source)
            override fun newArray(size: Int): Array<AirAqi?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the write order: objectId, title, description, unit, value, color,
     * iconUrl, valueDisplay. A mismatch would put strings into the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readString(),
            source.readString(),
            source.readString())

}
