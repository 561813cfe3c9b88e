/*
 * Carries what a payment gateway step needs, such as the command, reference codes, amount, theme
 * colours and icon, between Android components as a Parcelable. The fields are mutable, so an
 * instance can be filled in after construction. Read and write order must stay matched field for
 * field.
 */
package com.brabetix.homeservice.model.api.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentGatewayData(
        var command: String? = null,
        var merchantName: String? = null,
        var gatewayName: String? = null,
        var paymentTitle: String? = null,
        var refCode1: String? = null,
        var refCode2: String? = null,
        var amount: Double = 0.toDouble(),
        var mainThemeColor: Int? = null,
        var accentThemeColor: Int? = null,
        var icon: String? = null) : Parcelable {

    /**
     * amount is never null and travels as a bare double; the two theme colours each follow a 1/0
     * presence int, and icon is read last.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(command)
        parcel.writeString(merchantName)
        parcel.writeString(gatewayName)
        parcel.writeString(paymentTitle)
        parcel.writeString(refCode1)
        parcel.writeString(refCode2)
        parcel.writeDouble(amount)
        // A null colour writes only 0, so the reader skips its value; otherwise 1 is written, then
        // the colour int.
        mainThemeColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let {
            parcel.writeInt(0)
        }

        accentThemeColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let {
            parcel.writeInt(0)
        }

        // icon comes after the colours on both sides; moving it on one side only would shift every
        // later read.
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentGatewayData> {
        override fun createFromParcel(parcel: Parcel): PaymentGatewayData {
            return PaymentGatewayData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentGatewayData?> {
            return arrayOfNulls(size)
        }
    }

}
