/*
 * Holds a commercial booking history response, made of a code, a message and four booking lists
 * grouped by status, and lets it be passed through Android Parcels. Each level writes its fields
 * in a fixed order, and its Parcel constructor reads them back in that same order. The outer
 * writeToParcel hands off to CommercialHistoryBooking, which writes each list as a count followed
 * by per-item BookingOption records. Reading mirrors this: CREATOR.createFromParcel calls the
 * secondary constructor, which delegates to the nested creators. A change to the order on one side
 * must be matched on the other.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable

data class CommercialHistory (
        val code: String? = null,
        val message: String? = null,
        val data: CommercialHistoryBooking
) : Parcelable {
    /**
     * Reads code and message in the order writeToParcel wrote them, then reads the nested booking
     * object from the current parcel position, so data is always non-null after reading.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            CommercialHistoryBooking.createFromParcel(parcel)) {
    }

    data class CommercialHistoryBooking (
            var waitingBookings: ArrayList<BookingOption> = arrayListOf(),
            var progressBookings: ArrayList<BookingOption> = arrayListOf(),
            var reviewingBookings: ArrayList<BookingOption> = arrayListOf(),
            var completeBookings: ArrayList<BookingOption> = arrayListOf()
    ) : Parcelable {
        /**
         * Lists are read as waiting, progress, reviewing, complete, matching writeToParcel;
         * swapping two calls would silently put bookings into the wrong status list.
         */
        constructor(parcel: Parcel) : this(
                readBookings(parcel),
                readBookings(parcel),
                readBookings(parcel),
                readBookings(parcel)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            writeBookings(parcel, waitingBookings)
            writeBookings(parcel, progressBookings)
            writeBookings(parcel, reviewingBookings)
            writeBookings(parcel, completeBookings)
        }

        /**
         * Returns 0 because the class writes no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommercialHistoryBooking> {
            override fun createFromParcel(parcel: Parcel): CommercialHistoryBooking {
                return CommercialHistoryBooking(parcel)
            }

            override fun newArray(size: Int): Array<CommercialHistoryBooking?> {
                return arrayOfNulls(size)
            }

            // Each list is stored as its size followed by the items.
            private fun readBookings(parcel: Parcel): ArrayList<BookingOption> {
                val size = parcel.readInt()
                // Capacity is preallocated from the stored count; a count of 0 yields an empty
                // list and no items are read.
                val list = ArrayList<BookingOption>(size)
                repeat(size) {
                    list.add(BookingOption.createFromParcel(parcel))
                }
                return list
            }

            private fun writeBookings(parcel: Parcel, bookings: ArrayList<BookingOption>) {
                // Writing the count first tells readBookings how many records to consume; three
                // bookings produce 3 followed by three BookingOption records.
                parcel.writeInt(bookings.size)
                for (option in bookings) {
                    option.writeToParcel(parcel, 0)
                }
            }
        }

        data class BookingOption (
                var bookingId: String? = "",
                var bookingNo: String? = "",
                var vendorName: String? = "",
                var vendorLogo: String? = "",
                var statusCode: String? = "",
                var statusText: String? = "",
                var statusColor: String? = "",
                var appointedAt: String? = "",
                var completedAt: String? = "",
                var price: Double? = 0.0
        ) : Parcelable {
            /**
             * Nine strings are read in declaration order; a null written by writeString comes back
             * as null, not the "" default, and the final int is a presence flag for price.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(bookingId)
                parcel.writeString(bookingNo)
                parcel.writeString(vendorName)
                parcel.writeString(vendorLogo)
                parcel.writeString(statusCode)
                parcel.writeString(statusText)
                parcel.writeString(statusColor)
                parcel.writeString(appointedAt)
                parcel.writeString(completedAt)
                // The local copy lets the null check smart-cast; the flag keeps null across the
                // round trip, so 12.5 writes 1 then 12.5, while null writes only 0 and is read
                // back as null.
                val price = this.price
                if (price != null) {
                    parcel.writeInt(1)
                    parcel.writeDouble(price)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<BookingOption> {
                override fun createFromParcel(parcel: Parcel): BookingOption {
                    return BookingOption(parcel)
                }

                override fun newArray(size: Int): Array<BookingOption?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        // data is written last because the Parcel constructor reads it after code and message.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommercialHistory> {
        override fun createFromParcel(parcel: Parcel): CommercialHistory {
            return CommercialHistory(parcel)
        }

        override fun newArray(size: Int): Array<CommercialHistory?> {
            return arrayOfNulls(size)
        }
    }
}
