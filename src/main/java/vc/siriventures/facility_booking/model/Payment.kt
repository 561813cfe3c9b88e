/*
 * Holds a payment's source and three integer amounts and moves them through an Android Parcel,
 * with writeToParcel and CREATOR sharing one fixed field order.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

data class Payment(
    val source: String,
    val spentQuota: Int,
    val subtotal: Int,
    val total: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> =
            object : Parcelable.Creator<Payment> {
                override fun createFromParcel(source: Parcel): Payment {
                    // Arguments are read in write order: source, spentQuota, subtotal, total; a
                    // null source string throws here because of the non-null assertion.
                    return Payment(source.readString()!!, source.readInt(), source.readInt(), source.readInt())
                }

                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(source)
            writeInt(spentQuota)
            writeInt(subtotal)
            writeInt(total)
        }
    }
}
