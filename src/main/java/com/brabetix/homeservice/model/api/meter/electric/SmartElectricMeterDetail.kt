/*
 * Hand-written Parcelable whose reader follows writeToParcel's order: usage, power display, meter
 * id, then timestamp. _timestamp derives a Date from the raw string on each read and is never
 * parcelled.
 */
package com.brabetix.homeservice.model.api.meter.electric

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import java.util.Date

/**
 * One electric meter reading: the latest reading, or one point of a usage graph.
 */
data class SmartElectricMeterDetail(
    val kiloWattHourUsage: Double = 0.0,
    val activePowerDisplay: String? = null,
    val meterId: String? = null,
    val timestamp: String? = null
) : Parcelable {

    /**
     * timestamp parsed on each read; null when absent or malformed.
     */
    val _timestamp: Date?
        get() = try {
            // Unparseable text makes Joda throw IllegalArgumentException, which becomes null.
            timestamp?.let { DateTime(it).toDate() }
        } catch (e: IllegalArgumentException) {
            null
        }

    /**
     * Private, so only CREATOR rebuilds an instance from a Parcel. The reads must match
     * writeToParcel's order exactly, or the values land in the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // kiloWattHourUsage is a non-null Double written with writeDouble, so an absent reading is
        // parcelled as its 0.0 default.
        parcel.writeDouble(kiloWattHourUsage)
        parcel.writeString(activePowerDisplay)
        parcel.writeString(meterId)
        parcel.writeString(timestamp)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartElectricMeterDetail> = object : Parcelable.Creator<SmartElectricMeterDetail> {
            override fun createFromParcel(parcel: Parcel): SmartElectricMeterDetail = SmartElectricMeterDetail(parcel)
            // Returns an all-null array for the framework to fill.
            override fun newArray(size: Int): Array<SmartElectricMeterDetail?> = arrayOfNulls(size)
        }
    }
}
