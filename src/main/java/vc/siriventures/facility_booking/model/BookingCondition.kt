/*
 * Holds optional booking limits and passes them between Android components as a Parcelable.
 * writeToParcel writes each of the five fields in declaration order as a presence flag followed,
 * only when present, by the value. createFromParcel reads them back in that same order, so a
 * change to one side needs a matching change to the other.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

data class BookingCondition(
    /**
     * End of the period in which a booking can be created.
     */
    val bookablePeriodEnd: Int? = null,

    /**
     * Start of the period in which a booking can be created.
     */
    val bookablePeriodStart: Int? = null,

    /**
     * Maximum slot(s) the user can book.
     */
    val maximumSlot: Int? = null,

    /**
     * Minimum slot(s) the user have to book.
     */
    val minimumSlot: Int? = null,

    /**
     * Period in which a booking can't be cancelled.
     */
    val nonCancelablePeriod: Int? = null
) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: bookablePeriodEnd = 7 writes 1 then 7. A null value writes only 0, so the
        // reader consumes a single int for that field.
        if (bookablePeriodEnd != null) {
            parcel.writeInt(1)
            parcel.writeInt(bookablePeriodEnd)
        }
        else {
            parcel.writeInt(0)
        }

        if (bookablePeriodStart != null) {
            parcel.writeInt(1)
            parcel.writeInt(bookablePeriodStart)
        }
        else {
            parcel.writeInt(0)
        }

        if (maximumSlot != null) {
            parcel.writeInt(1)
            parcel.writeInt(maximumSlot)
        }
        else {
            parcel.writeInt(0)
        }

        if (minimumSlot != null) {
            parcel.writeInt(1)
            parcel.writeInt(minimumSlot)
        }
        else {
            parcel.writeInt(0)
        }

        if (nonCancelablePeriod != null) {
            parcel.writeInt(1)
            parcel.writeInt(nonCancelablePeriod)
        }
        else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingCondition> {
        override fun createFromParcel(parcel: Parcel): BookingCondition {
            // Arguments are evaluated left to right. Each flag read therefore decides whether the
            // next int is that field's value, and the positions must match both the constructor
            // parameters and the write order.
            return BookingCondition(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Required by the Parcelable.Creator contract; it gives an array of the requested size
         * with every slot null.
         */
        override fun newArray(size: Int): Array<BookingCondition?> {
            return arrayOfNulls(size)
        }
    }
}
