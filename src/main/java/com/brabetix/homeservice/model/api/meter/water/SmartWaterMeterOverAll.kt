/*
 * Holds a smart water meter summary (average, today, history entries, graph points and an update
 * time) and carries it between Android components as a Parcelable. writeToParcel writes the fields
 * in a fixed order, with a presence flag before each nested value and a count before each list,
 * and CREATOR reads them back in exactly that order, so the two must always change together.
 * Summarize entries and graph points are encoded by their own writeToParcel and CREATOR. The
 * timestamp strings are kept raw and parsed with Joda DateTime each time the derived Date property
 * is read.
 */
package com.brabetix.homeservice.model.api.meter.water

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.util.toCurrencyFormat
import java.util.Date
import org.joda.time.DateTime

data class SmartWaterMeterOverAll(
        val average: Summarize? = null,
        val today: Summarize? = null,
        val histories: List<Summarize>? = null,
        val graph: List<SmartWaterMeterDetail>? = null,
        val updatedAt: String? = null
) : Parcelable {

    /**
     * This is null when updatedAt is null or when it cannot be parsed.
     */
    val _updatedAt: Date?
        get() {
            // The string is parsed again on every access, with nothing cached; a text Joda cannot
            // read throws IllegalArgumentException, which is turned into null here.
            return try {
                if (updatedAt == null) {
                    null
                } else DateTime(updatedAt).toDate()
            } catch (e: IllegalArgumentException) {
                null
            }

        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a flag: 1 when present, 0 when null
        average?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        today?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        // A list writes flag 1, then its size, then each element; three histories give 1, 3 and
        // then three Summarize blocks, while an empty list gives 1, 0 and stays distinct from
        // null, which writes only 0.
        histories?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (element in this){
                element.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        graph?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (element in this){
                element.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        // No flag is needed here because writeString accepts null; this stays last to match the
        // final readString in createFromParcel.
        parcel.writeString(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SmartWaterMeterOverAll> {
            override fun createFromParcel(parcel: Parcel): SmartWaterMeterOverAll {
                var average:Summarize? = null
                // The flag must be consumed before the nested object is parsed, and any non-zero
                // value counts as present.
                if (parcel.readInt() != 0) {
                    average = Summarize.CREATOR.createFromParcel(parcel)
                }

                var today:Summarize? = null
                if (parcel.readInt() != 0) {
                    today = Summarize.CREATOR.createFromParcel(parcel)
                }

                var histories:ArrayList<Summarize>? = null
                if (parcel.readInt() != 0) {
                    // The count follows the flag directly, as written at the top of
                    // writeToParcel's list blocks.
                    val size = parcel.readInt()
                    histories = parcel.let {
                        ArrayList<Summarize>(size).apply {
                            for (i in 0 until size) {
                                add(Summarize.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }

                var graph:ArrayList<SmartWaterMeterDetail>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    graph = parcel.let {
                        ArrayList<SmartWaterMeterDetail>(size).apply {
                            for (i in 0 until size) {
                                add(SmartWaterMeterDetail.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }

                // updatedAt is read inside the argument list, after graph, which keeps it last in
                // the read order like in the writer.
                return SmartWaterMeterOverAll(
                        average = average,
                        today = today,
                        histories = histories,
                        graph = graph,
                        updatedAt = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SmartWaterMeterOverAll?> {
                return arrayOfNulls(size)
            }

        }
    }

    data class Summarize(
            val dateType: String? = null,
            val liter: Double,
            val costEstimate: Double,
            val title: String? = null,
            val timestamp: String? = null
    ) : Parcelable {

        /**
         * Uses the same formatting helper as displayCostEstimate but adds no currency sign.
         */
        val displayLiter: String
            get() = liter.toCurrencyFormat()

        /**
         * This is null when timestamp is null or when it cannot be parsed.
         */
        val _timestamp: Date?
            get() {
                return try {
                    if (timestamp == null) {
                        null
                    } else DateTime(timestamp).toDate()
                } catch (e: IllegalArgumentException) {
                    null
                }

            }

        val displayCostEstimate: String
            get() {
                // The baht sign is appended after the formatted number.
                return costEstimate.toCurrencyFormat() + "฿"
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written without presence flags: the strings may be null through writeString and the
         * doubles are non-null, and CREATOR reads the same five values in this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(dateType)
            parcel.writeDouble(liter)
            parcel.writeDouble(costEstimate)
            parcel.writeString(title)
            parcel.writeString(timestamp)
        }

        /**
         * Holds the expected dateType values alongside CREATOR; dateType itself is not checked
         * against them anywhere in this class.
         */
        companion object DateType {
            val DATE = "DATE"
            val WEEK = "WEEK"
            val MONTH = "MONTH"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Summarize> {
                override fun createFromParcel(parcel: Parcel): Summarize {
                    return Summarize(
                            dateType = parcel.readString(),
                            liter = parcel.readDouble(),
                            costEstimate = parcel.readDouble(),
                            title = parcel.readString(),
                            timestamp = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Summarize?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
