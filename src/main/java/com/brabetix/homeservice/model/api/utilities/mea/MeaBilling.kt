/*
 * Holds billing amounts, a due date, lastUnit, and barcode and QR hints, and writes them by hand
 * into an Android Parcel so the object can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel carries
 * no field names. Each nullable Double is preceded by an int flag, while strings are written as
 * they are.
 */
package com.brabetix.homeservice.model.api.utilities.mea

import android.os.Parcel
import android.os.Parcelable

data class MeaBilling (

    val amount: Double? = null,

    //Service disconnection amount
    val disconnectAmt: Double? = null,

    val dueDate: String? = null,

    val lastUnit: Double? = null,
    val barcodeHint: String? = null,
    val qrCodeHint: String? = null,
    val qrCodeString: String? = null,

    val totalInt: Double? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the value, or only 0 for null, so the reader reads a double only when
        // the flag is nonzero.
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        } else {
            parcel.writeInt(0)
        }
        if (disconnectAmt != null) {
            parcel.writeInt(1)
            parcel.writeDouble(disconnectAmt)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(dueDate)
        if (lastUnit != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lastUnit)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(barcodeHint)
        parcel.writeString(qrCodeHint)
        parcel.writeString(qrCodeString)
        if (totalInt != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalInt)
        } else {
            parcel.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<MeaBilling> {
        override fun createFromParcel(parcel: Parcel): MeaBilling {
            // Arguments follow constructor order. For example, an amount of null and a
            // disconnectAmt of 5.0 are read back from the ints 0 and 1 and the double 5.0.
            return MeaBilling(
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<MeaBilling?> {
            return arrayOfNulls(size)
        }
    }
}
