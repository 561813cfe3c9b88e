/*
 * Carries an electric meter summary (average, today, history summaries, graph details and an
 * update time) and makes it Parcelable so it can pass between Android components. Each nullable
 * object or list is written behind an int presence flag, and each list also carries its size
 * before its elements. The Parcel constructor reads everything back in exactly the same order, so
 * writeToParcel and that constructor must change together. Summarize nests its own field-by-field
 * Parcelable. Both types parse their timestamp strings into Date on each access through Joda-Time.
 */
package com.brabetix.homeservice.model.api.meter.electric

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.util.toCurrencyFormat
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import org.joda.time.DateTime

data class SmartElectricMeterOverAll(

    val average: Summarize? = null,
    val today: Summarize? = null,
    val histories: List<Summarize>? = null,
    val graph: List<SmartElectricMeterDetail>? = null,
    val updatedAt: String? = null
) : Parcelable {

     /**
      * Returns null when updatedAt is null. ParseException and IllegalArgumentException are caught
      * here, and they also yield null.
      */
     val _updatedAt: Date?
         get() {
             var result: Date? = null
             try {
                 if (updatedAt != null) {
                     // Joda's DateTime(Object) parses an ISO 8601 string; any other format throws
                     // IllegalArgumentException, which is caught below.
                     result = DateTime(updatedAt).toDate()
                 }
             } catch (e: ParseException) {

             } catch (e: IllegalArgumentException) {

             }
             return result
    }

    /**
     * Reads in writeToParcel's order: a flag of 0 yields null and consumes nothing more, while any
     * non-zero flag means a record follows.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it != 0) Summarize.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) Summarize.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) {
                // The size follows the presence flag, so three histories are laid out as 1, 3,
                // then three Summarize records.
                val size = parcel.readInt()
                ArrayList<Summarize>(size).apply {
                    repeat(size) { add(Summarize.CREATOR.createFromParcel(parcel)) }
                }
            } else null },
        parcel.readInt().let { if (it != 0) {
            // Relies on SmartElectricMeterDetail's CREATOR reading back exactly what its
            // writeToParcel writes, or every later read shifts.
            val size = parcel.readInt()
            ArrayList<SmartElectricMeterDetail>(size).apply {
                repeat(size) { add(SmartElectricMeterDetail.CREATOR.createFromParcel(parcel)) }
            }
        } else null },
        parcel.readString()) {
    }

    data class Summarize(
        val dateType: String? = null, // one of DateType.DATE, WEEK, MONTH
        val kiloWatt: Double,
        val kiloWattDisplay: String,
        val costEstimate: Double,
        val costEstimateDisplay: String,
        val title: String? = null,
        val timestamp: String? = null
    ) : Parcelable {

        val displayKiloWattHour
            get() = kiloWatt.toCurrencyFormat() + /*kWh*/" \u006B\u0057\u0068"

        /**
         * Multiplies by 1000 to turn kilowatts into watts, so 1.5 becomes 1500.0 before
         * formatting.
         */
        val displayWatt
            get() = (kiloWatt * 1000).toCurrencyFormat() + /*W*/" \u0057"

        val displayCostEstimate
            get() = costEstimate.toCurrencyFormat() + /*฿*/'\u0E3F'

        /**
         * Parsed the same way as _updatedAt: null when timestamp is null or cannot be parsed.
         */
        val _timestamp: Date?
            get() {
                var result: Date? = null
                try {
                    if (timestamp != null) {
                        result = DateTime(timestamp).toDate()
                    }
                } catch (e: ParseException) {

                } catch (e: IllegalArgumentException) {

                }
                return result
        }

        /**
         * The two display strings are asserted non-null, so a parcel holding null in either slot
         * throws NullPointerException here.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * Writes seven values without presence flags; writeString already accepts null, so only
         * the order has to match the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(dateType)
            parcel.writeDouble(kiloWatt)
            parcel.writeString(kiloWattDisplay)
            parcel.writeDouble(costEstimate)
            parcel.writeString(costEstimateDisplay)
            parcel.writeString(title)
            parcel.writeString(timestamp)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Holds the dateType values as well as the CREATOR.
         */
        companion object DateType {

            val DATE = "DATE"

            val WEEK = "WEEK"

            val MONTH = "MONTH"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Summarize> {
                override fun createFromParcel(parcel: Parcel): Summarize {
                    return Summarize(parcel)
                }

                override fun newArray(size: Int): Array<Summarize?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A null list writes only its 0 flag, while an empty list writes 1 followed by a size of 0, so
     * null and empty survive the round trip as distinct values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (average != null) 1 else 0)
        if (average != null) {
            average.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (today != null) 1 else 0)
        if (today != null) {
            today.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (histories != null) 1 else 0)
        if (histories != null) {
            parcel.writeInt(histories.size)
            histories.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeInt(if (graph != null) 1 else 0)
        if (graph != null) {
            parcel.writeInt(graph.size)
            graph.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the outer class the static CREATOR field that Android
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<SmartElectricMeterOverAll> {
        override fun createFromParcel(parcel: Parcel): SmartElectricMeterOverAll {
            return SmartElectricMeterOverAll(parcel)
        }

        override fun newArray(size: Int): Array<SmartElectricMeterOverAll?> {
            return arrayOfNulls(size)
        }
    }
}
