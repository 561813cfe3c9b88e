/*
 * Holds one receipt with its total and display text, and makes it Parcelable so it can be passed
 * in an Intent or Bundle. The six fields are written and read in one fixed order, and
 * get_receiptDate converts the stored date string on demand.
 */
package com.brabetix.homeservice.model.api.my_payment

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.DateTime

data class MyReciept(
        val receiptNo: String,
        val sourceType: String,
        val receiptDate: String,
        val total: Double,
        val description: String,
        val statusDisplay: String
) : Parcelable {

        /**
         * receiptDate is non-null, so it goes straight to Joda with no null guard; a malformed
         * string gives null.
         */
        fun get_receiptDate(): Date? {
                try {
                        return DateTime(receiptDate).toDate()
                } catch (e: IllegalArgumentException) {
                        return null
                }
        }

        /**
         * createFromParcel reads these back by position, so the two must keep the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(receiptNo)
                parcel.writeString(sourceType)
                parcel.writeString(receiptDate)
                parcel.writeDouble(total)
                parcel.writeString(description)
                parcel.writeString(statusDisplay)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<MyReciept> {
                override fun createFromParcel(parcel: Parcel): MyReciept {
                        // All six reads are positional, and every string is asserted non-null.
                        return MyReciept(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<MyReciept?> {
                        return arrayOfNulls(size)
                }
        }
}
