/*
 * Holds one invoice with its amounts and status, and makes it Parcelable so it can be passed
 * between Android components. writeToParcel and createFromParcel handle the eight fields in one
 * shared order, and _dueDate converts the due-date string each time it is read.
 */
package com.brabetix.homeservice.model.api.my_payment

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.DateTime

data class MyInvoices(
        val invoiceNo: String,
        val sourceType: String,
        val invoiceDate: String,
        val dueDate: String?,
        val total: Double,
        val status: String,
        val statusDisplay: String,
        var paymentAmount: Double
) : Parcelable {

        /**
         * A null dueDate must return early, because Joda's DateTime constructor treats a null
         * instant as the current time.
         */
        val _dueDate: Date?
            get() {
                try {
                        if (dueDate == null) return null
                        return DateTime(dueDate).toDate()
                } catch (e: IllegalArgumentException) {
                        // Text that Joda cannot parse yields null instead of an exception.
                        return null
                }
        }

        /**
         * createFromParcel reads the fields back by position, so it must use exactly this order,
         * with paymentAmount last.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(invoiceNo)
                parcel.writeString(sourceType)
                parcel.writeString(invoiceDate)
                parcel.writeString(dueDate)
                parcel.writeDouble(total)
                parcel.writeString(status)
                parcel.writeString(statusDisplay)
                parcel.writeDouble(paymentAmount)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<MyInvoices> {
                /**
                 * Only dueDate may be null here; every other string is asserted with !!, so a null
                 * in one of them throws.
                 */
                override fun createFromParcel(parcel: Parcel): MyInvoices {
                        return MyInvoices(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readDouble()
                        )
                }

                override fun newArray(size: Int): Array<MyInvoices?> {
                        return arrayOfNulls(size)
                }
        }
}
