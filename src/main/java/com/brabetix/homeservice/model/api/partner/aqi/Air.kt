/*
 * Holds air-quality data for one place (coordinates, place name, weather entries, an AQI summary,
 * pollutants and an update timestamp) and lets Android pass it between components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order: lat, lng,
 * placeName, weathers, aqi, pollutants, updatedAt. Lists go into the parcel as a presence flag,
 * then a count, then each element. On reading, each element is loaded with Air's class loader.
 */
package com.brabetix.homeservice.model.api.partner.aqi

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.DateTime

data class Air(val lat: Double? = null,
               val lng: Double? = null,
               val placeName: String? = null,
               val weathers: List<AirWeather>? = null,
               val aqi: AirAqi? = null,
               val pollutants: List<AirPollutant>? = null,
               val updatedAt: String? = null
) : Parcelable {

    /**
     * Parses updatedAt with Joda-Time on every access. A string Joda-Time cannot parse gives null
     * instead of throwing, so a null here can mean the timestamp was missing or malformed.
     */
    val _updatedAt: Date? get() = if (updatedAt == null) null else try {
        val dateTime = DateTime(updatedAt)
        dateTime.toDate()
    } catch (e: IllegalArgumentException){
        null
    }

    override fun describeContents() = 0

    // Nullable values are written with a leading presence flag (1 = present, 0 = null)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(lat != null){
            dest.writeInt(1)
            dest.writeDouble(lat)
        } else {
            dest.writeInt(0)
        }

        if(lng != null){
            dest.writeInt(1)
            dest.writeDouble(lng)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(placeName)

        // Two weathers are written as 1, 2 and then two parcelables, while null writes only 0, so
        // an empty list (1, 0) stays distinct from null after reading.
        if(weathers != null){
            dest.writeInt(1)
            dest.writeInt(weathers.size)
            for (weather in weathers){
                dest.writeParcelable(weather, flags)
            }
        } else {
            dest.writeInt(0)
        }

        // writeParcelable records a null aqi itself, so no presence flag is written here.
        dest.writeParcelable(aqi, flags)

        if(pollutants != null){
            dest.writeInt(1)
            dest.writeInt(pollutants.size)
            for (pollutant in pollutants){
                dest.writeParcelable(pollutant, flags)
            }
        } else {
            dest.writeInt(0)
        }

        dest.writeString(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Air> = Creator()
    }

    class Creator : Parcelable.Creator<Air> {
        /**
         * Each read must mirror the write order exactly; moving or adding a field on one side only
         * shifts every later read.
         */
        override fun createFromParcel(`in`: Parcel): Air {
            val lat: Double? = if(`in`.readInt() != 0) { `in`.readDouble() } else { null }
            val lng: Double? = if(`in`.readInt() != 0) { `in`.readDouble() } else { null }
            val placeName: String?  = `in`.readString()

            var weathers: MutableList<AirWeather>? = null
            if(`in`.readInt() != 0){
                weathers = mutableListOf()
                var l = `in`.readInt()
                // Counts down from the stored size, so a size of 0 yields an empty list rather
                // than null.
                while (l != 0){
                    weathers.add(`in`.readParcelable(Air::class.java.classLoader))
                    l -= 1
                }
            }

            val aqi: AirAqi? = `in`.readParcelable(Air::class.java.classLoader)

            var pollutants: MutableList<AirPollutant>? = null
            if(`in`.readInt() != 0){
                pollutants = mutableListOf()
                var l = `in`.readInt()
                while (l != 0){
                    pollutants.add(`in`.readParcelable(Air::class.java.classLoader))
                    l -= 1
                }
            }

            val updatedAt: String? = `in`.readString()

            return Air(lat, lng, placeName, weathers, aqi, pollutants, updatedAt)
        }

        override fun newArray(size: Int): Array<out Air?> {
            return arrayOfNulls(size)
        }
    }
}
