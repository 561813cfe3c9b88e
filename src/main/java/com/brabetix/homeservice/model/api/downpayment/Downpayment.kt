/*
 * Carries a down payment's amounts, its items and an optional recurring payment channel, and
 * writes them to an Android Parcel by hand. Each nullable field is written as a presence flag, 1
 * or 0, followed by its value only when present. createFromParcel must read the fields back in
 * exactly the same order.
 */
package com.brabetix.homeservice.model.api.downpayment

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import kotlinx.parcelize.parcelableCreator

data class Downpayment(
    val remainAmount:Double? = null,
    val netPrice: Double? = null,
    val items: List<DownpaymentItem>? = null,
    val paidAmount:Double? = null,
    val recurringPaymentChannel:PaymentChannel? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(remainAmount != null) { parcel.writeInt(1); parcel.writeDouble(remainAmount); } else { parcel.writeInt(0); }
        if(netPrice != null) { parcel.writeInt(1); parcel.writeDouble(netPrice);} else { parcel.writeInt(0);}
        // The list is written as flag, size, then each item in turn, so two items give 1, 2, item,
        // item.
        if(items != null) { parcel.writeInt(1);parcel.writeInt(items.size);items.forEach {it.writeToParcel(parcel, 0)} } else { parcel.writeInt(0); }
        if(paidAmount != null) { parcel.writeInt(1); parcel.writeDouble(paidAmount);} else { parcel.writeInt(0);}
        if(recurringPaymentChannel != null) { parcel.writeInt(1); recurringPaymentChannel.writeToParcel(parcel, 0);} else { parcel.writeInt(0);}
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Downpayment> {
        override fun createFromParcel(parcel: Parcel): Downpayment {
            return Downpayment(
                remainAmount = if(parcel.readInt() == 0) null else parcel.readDouble(),
                netPrice = if(parcel.readInt() == 0) null else parcel.readDouble(),
                items = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = arrayListOf<DownpaymentItem>()
                    for(i in 0 until size) {
                        list.add(parcelableCreator<DownpaymentItem>().createFromParcel(parcel))
                    }
                    list
                }else null,
                paidAmount = if(parcel.readInt() != 0) parcel.readDouble() else null,
                recurringPaymentChannel = if(parcel.readInt() != 0) PaymentChannel.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Downpayment?> {
            return arrayOfNulls(size)
        }
    }
}
