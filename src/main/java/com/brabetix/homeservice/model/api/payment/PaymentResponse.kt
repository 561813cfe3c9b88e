/*
 * Holds a payment response made of nullable text fields and an optional nested ExternalData, and
 * lets it travel through an Android Parcel. writeToParcel writes the nine strings, then a presence
 * int, then the nested fields. Creator.createFromParcel reads them back in exactly that order. Any
 * field that is added, removed or reordered must change on both sides together, or every later
 * read shifts onto the wrong value.
 */
package com.brabetix.homeservice.model.api.payment

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class PaymentResponse(
        val transactionId: String? = null,
        val totalAmountText: String? = null,
        val feeText: String? = null,
        val feeDetails: String? = null,
        val poweredByText: String? = null,
        val actionType: String? = null,
        val externalUri: String? = null,
        val popupTitle: String? = null,
        val popupMessage: String? = null,
        val externalData: ExternalData? = null

) : Parcelable {

    companion object ActionType {
        const val SDK = "SDK"
        const val EXTERNAL_BROWSER = "EXTERNAL_BROWSER"

        @JvmField
        val CREATOR = Creator()
    }

    data class ExternalData(
            val paymentToken: String? = null,
            val merchantId: String? = null

    ) : Parcelable {

        class Creator : Parcelable.Creator<ExternalData> {
            override fun newArray(size: Int): Array<ExternalData?> = arrayOfNulls(size)
            /**
             * Reads paymentToken, then merchantId, matching the order ExternalData.writeToParcel
             * writes them; readString gives back null for a string written as null, so both
             * nullable fields round-trip.
             */
            override fun createFromParcel(source: Parcel): ExternalData =
                    ExternalData(
                            paymentToken = source.readString(),
                            merchantId = source.readString()
                    )
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(paymentToken)
            dest.writeString(merchantId)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    class Creator : Parcelable.Creator<PaymentResponse> {
        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<PaymentResponse?> = arrayOfNulls(size)
        /**
         * Reads the nine strings in write order, then an int flag: nonzero means ExternalData
         * follows and is decoded by its CREATOR, while zero means null and nothing more is read.
         */
        override fun createFromParcel(source: Parcel): PaymentResponse =
                PaymentResponse(
                        transactionId = source.readString(),
                        totalAmountText = source.readString(),
                        feeText = source.readString(),
                        feeDetails = source.readString(),
                        poweredByText = source.readString(),
                        actionType = source.readString(),
                        externalUri = source.readString(),
                        popupTitle = source.readString(),
                        popupMessage = source.readString(),
                        externalData = if (source.readInt() != 0) ExternalData.CREATOR.createFromParcel(source) else null
                )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeString(totalAmountText)
        dest.writeString(feeText)
        dest.writeString(feeDetails)
        dest.writeString(poweredByText)
        dest.writeString(actionType)
        dest.writeString(externalUri)
        dest.writeString(popupTitle)
        dest.writeString(popupMessage)
        // The int flag lets the reader tell null apart from an object whose fields are all null:
        // null writes just 0, while an object writes 1 and then its two strings.
        if (externalData != null) {
            dest.writeInt(1)
            // The nested writer receives 0 rather than the outer flags, and its fields go straight
            // after the flag in the same parcel.
            externalData.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
