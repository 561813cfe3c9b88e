/*
 * Holds one payment channel's display and billing fields and passes it between Android components
 * as a Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. Each nullable number is preceded by an int flag, 1 when present and 0 when null, so both
 * sides must change together. The action property is derived from bit flags in requiredData.
 */
package com.brabetix.homeservice.model.api.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentChannel(
        val channel: String? = null,
        val command: String? = null,
        val iconUrl: String? = null,
        val textColorRGB: String? = null,
        val bgColorRGB: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val merchantName: String? = null,
        val gatewayName: String? = null,
        val requiredData: Int,
        val orderNo: Int? = null,
        val cost: Double? = null,
        val total: Double? = null) : Parcelable{

    val action: Action
        get() {
            // Only bit 0 is tested: requiredData 3 (binary 11) gives PHONE_NUMBER_REQUIRED, while
            // 2 (binary 10) gives NOTHING.
            if ((requiredData and 0x01) > 0) {
                return Action.PHONE_NUMBER_REQUIRED
            }

            return Action.NOTHING
        }

    /**
     * Reads nine strings, then requiredData, then each flag-prefixed nullable value; a flag of 0
     * leaves that value unread and null.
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
            parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(command)
        parcel.writeString(iconUrl)
        parcel.writeString(textColorRGB)
        parcel.writeString(bgColorRGB)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(merchantName)
        parcel.writeString(gatewayName)
        parcel.writeInt(requiredData)
        // The flag int written before the value lets the reader tell null from zero; when orderNo
        // is null, only the 0 is written.
        orderNo?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let {
            parcel.writeInt(0)
        }

        cost?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: let {
            parcel.writeInt(0)
        }

        total?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Action {
        PHONE_NUMBER_REQUIRED,
        NOTHING
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray returns an array of nulls of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<PaymentChannel> {
        override fun createFromParcel(parcel: Parcel): PaymentChannel {
            return PaymentChannel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentChannel?> {
            return arrayOfNulls(size)
        }
    }

}
