/*
 * Carries a transaction record with string timestamps, nullable amounts and optional card
 * ExternalData, and parcels it for Android. Each nullable Double and the nested object are written
 * behind an int presence flag of 1 or 0, because the parcel has no null for these. Creator must
 * read the fields in the same order writeToParcel writes them. _paymentAt derives a Date from the
 * paymentAt string on demand and is not itself parcelled.
 */
package com.brabetix.homeservice.model.api.payment

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlin.jvm.JvmField
import org.joda.time.DateTime

data class Transaction2C2PDetail(
        val createdAt: String? = null,
        val total: Double?  = null,
        val cost: Double?  = null,
        val method: String? = null,
        val fee: Double? = null,
        val channel: String? = null,
        val transactionId: String? = null,
        val paymentAt: String? = null,
        val status: String? = null,
        val updatedAt: String? = null,
        val externalData: ExternalData?  = null

) : Parcelable {

    companion object {
        val GATEWAY_2C2P = "2C2P_SCB"

        @JvmField
        val CREATOR = Creator()
    }

    data class ExternalData(
            val pan: String?  = null,
            val cardToken: String?  = null

    ) : Parcelable {

        class Creator : Parcelable.Creator<ExternalData> {
            override fun newArray(size: Int): Array<ExternalData?> = arrayOfNulls(size)
            /**
             * Reads pan, then cardToken, in the same order ExternalData.writeToParcel writes them.
             */
            override fun createFromParcel(source: Parcel): ExternalData =
                    ExternalData(
                            pan = source.readString(),
                            cardToken = source.readString()
                    )
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(pan)
            dest.writeString(cardToken)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * Parses paymentAt as an ISO date-time through Joda DateTime; a malformed string yields null
     * instead of throwing. A null paymentAt yields null rather than the current time.
     */
    val _paymentAt: Date?
        get() {
        // The string is reparsed on every access and nothing is cached; Joda's DateTime
        // constructor reads a string without an offset in the JVM default time zone.
        return try {
            paymentAt?.let { DateTime(it).toDate() }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    class Creator : Parcelable.Creator<Transaction2C2PDetail> {
        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Transaction2C2PDetail?> = arrayOfNulls(size)
        /**
         * Each Double? is read behind its flag. For example, total written as 1 followed by 12.5
         * reads back as 12.5, while a flag of 0 yields null and no double is read, so the next
         * read is cost's flag.
         */
        override fun createFromParcel(source: Parcel): Transaction2C2PDetail =
                Transaction2C2PDetail(
                        createdAt = source.readString(),
                        total = if (source.readInt() != 0) source.readDouble() else null,
                        cost = if (source.readInt() != 0) source.readDouble() else null,
                        method = source.readString(),
                        fee = if (source.readInt() != 0) source.readDouble() else null,
                        channel = source.readString(),
                        transactionId = source.readString(),
                        paymentAt = source.readString(),
                        status = source.readString(),
                        updatedAt = source.readString(),
                        externalData = if (source.readInt() != 0) ExternalData.CREATOR.createFromParcel(source) else null
                )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(createdAt)
        // writeDouble takes a primitive, so the null check both picks the flag and smart-casts
        // total. Skipping the flag would leave the reader unable to tell how many bytes follow.
        if (total != null) {
            dest.writeInt(1)
            dest.writeDouble(total)
        } else {
            dest.writeInt(0)
        }
        if (cost != null) {
            dest.writeInt(1)
            dest.writeDouble(cost)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(method)
        if (fee != null) {
            dest.writeInt(1)
            dest.writeDouble(fee)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(channel)
        dest.writeString(transactionId)
        // Only the raw string is parcelled, so the receiving side recomputes _paymentAt from it.
        dest.writeString(paymentAt)
        dest.writeString(status)
        dest.writeString(updatedAt)
        // Uses the same flag scheme as the amounts; the nested writer gets 0 as its flags and
        // appends pan and cardToken after the 1.
        if (externalData != null) {
            dest.writeInt(1)
            externalData.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
