/*
 * Holds one smart water meter reading (volume, battery, signal strength, usages, optional meter
 * id, flow rate and timestamp) and passes it between Android components as a Parcelable. The
 * private Parcel constructor must read fields in exactly the order writeToParcel writes them. The
 * parsed timestamp and the display strings are recomputed on every access and never stored.
 */
package com.brabetix.homeservice.model.api.meter.water

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.util.toCurrencyFormat
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

data class SmartWaterMeterDetail(
    val volume: Double,
    val volumeUsage: Double,
    val batt: Double,
    val battUsage: Double,
    val rssi: Double,
    val cwuUsage: Double,
    val twuUsage: Double,
    val meterId: String? = null,
    val flowRate: Double?,
    val timestamp: String? = null,
) : Parcelable {

    // Parsed form of timestamp; null when no timestamp is present
    val _timestamp: Date?
        get() = try {
            // Joda parses the string as ISO-8601; a malformed value yields null, while
            // other exceptions still propagate.
            if (timestamp == null) null else DateTime(timestamp).toDate()
        } catch (e: ParseException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }

    val displayVolume: String get() = volume.toCurrencyFormat()

    val displayVolumeUsage: String get() = volumeUsage.toCurrencyFormat()

    /**
     * Positional reads mirror writeToParcel, so reordering or adding a field on only one side
     * shifts every later value onto the wrong property.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(volume)
        parcel.writeDouble(volumeUsage)
        parcel.writeDouble(batt)
        parcel.writeDouble(battUsage)
        parcel.writeDouble(rssi)
        parcel.writeDouble(cwuUsage)
        parcel.writeDouble(twuUsage)
        parcel.writeString(meterId)
        // A leading int flag marks whether flowRate is present: 2.5 is written as 1 then 2.5,
        // while null is written as just 0, and the constructor reads a double only after a nonzero
        // flag.
        if (flowRate != null) {
            parcel.writeInt(1)
            parcel.writeDouble(flowRate)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartWaterMeterDetail> = object : Parcelable.Creator<SmartWaterMeterDetail> {
            override fun createFromParcel(parcel: Parcel): SmartWaterMeterDetail {
                return SmartWaterMeterDetail(parcel)
            }

            override fun newArray(size: Int): Array<SmartWaterMeterDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
