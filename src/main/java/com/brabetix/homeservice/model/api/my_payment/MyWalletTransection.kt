/*
 * Holds one wallet transaction, linked to an invoice or receipt number, with its amount and
 * ready-made display text and colour. Every field has a default, an empty string or 0.0, so the
 * class can be built with no arguments. It is Parcelable: the nine fields are written and read in
 * the same fixed order, and _transactionDate parses the date string each time it is read.
 */
package com.brabetix.homeservice.model.api.my_payment

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.DateTime

data class MyWalletTransection(
        val invoiceNo: String = "",
        val receiptNo: String = "",
        val transactionType: String = "",
        val transactionDate: String = "",
        val description: String = "",
        val total: Double = 0.0,
        val type: String = "",
        val totalDisplay: String = "",
        val totalDisplayColor: String = ""
) : Parcelable {

        /**
         * Unlike MyInvoices._dueDate, this needs no null check because transactionDate is
         * non-null; a string Joda cannot parse yields null.
         */
        val _transactionDate: Date?
            get() {
                try {
                        return DateTime(transactionDate).toDate()
                } catch (e: IllegalArgumentException) {
                        return null
                }
        }

        /**
         * createFromParcel reads this exact order back, with total sixth, between description and
         * type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(invoiceNo)
                parcel.writeString(receiptNo)
                parcel.writeString(transactionType)
                parcel.writeString(transactionDate)
                parcel.writeString(description)
                parcel.writeDouble(total)
                parcel.writeString(type)
                parcel.writeString(totalDisplay)
                parcel.writeString(totalDisplayColor)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<MyWalletTransection> {
                override fun createFromParcel(parcel: Parcel): MyWalletTransection {
                        // Every field is written as a non-null value, so the !! assertions hold
                        // for parcels that this class wrote itself.
                        return MyWalletTransection(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<MyWalletTransection?> {
                        return arrayOfNulls(size)
                }
        }
}
