/*
 * Holds one commercial booking (appointment, slot, contact details, address, vendor and chosen
 * items) and makes it Parcelable. writeToParcel writes the seven strings in field order, then the
 * item count, then each item's id, quantity and price. createFromParcel reads them back in that
 * same order, so any field change must be made in both methods.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable

data class CommercialBooking(
        var AppointedAt: String = "",
        var SlotId: String = "",
        var ContactName: String = "",
        var Tel: String = "",
        var Email: String = "",
        var Address: String = "",
        var VendorId: String = "",
        var Items: ArrayList<BookingItemOption> = arrayListOf()
): Parcelable {
    data class BookingItemOption (
            var VendorItemId: String = "",
            var Quantity: Int = 0,
            var Price: Double = 0.toDouble()
    ): Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
            writeString(VendorItemId)
            writeInt(Quantity)
            writeDouble(Price)
        }
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<BookingItemOption> {
                override fun createFromParcel(source: Parcel): BookingItemOption = with(source){
                    // Reads id, quantity and price in the order writeToParcel wrote them, and the
                    // !! holds for data written here because VendorItemId is a non-null String.
                    BookingItemOption(readString()!!, readInt(), readDouble())
                }
                override fun newArray(size: Int): Array<BookingItemOption?> = arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(AppointedAt)
        writeString(SlotId)
        writeString(ContactName)
        writeString(Tel)
        writeString(Email)
        writeString(Address)
        writeString(VendorId)
        // The count goes first because items are written inline with no marker, so two items give
        // 2 followed by two id/quantity/price groups.
        writeInt(Items.size)
        for (item in Items) {
            item.writeToParcel(dest, 0)
        }
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CommercialBooking> {
            override fun createFromParcel(source: Parcel): CommercialBooking = with(source){
                // Arguments are evaluated left to right, so the seven readString calls line up
                // with the seven writeString calls.
                CommercialBooking(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        ArrayList<BookingItemOption>().apply {
                            // readInt runs once, when the range is built and before any item is
                            // read, so it takes the count; a count of 0 leaves the list empty.
                            for (i in 0 until readInt()) {
                                add(BookingItemOption.CREATOR.createFromParcel(source))
                            }
                        }
                )
            }
            override fun newArray(size: Int): Array<CommercialBooking?> = arrayOfNulls(size)
        }
    }
}
