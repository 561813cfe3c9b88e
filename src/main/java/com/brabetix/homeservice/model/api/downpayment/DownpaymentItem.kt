/*
 * Holds one down-payment installment that Gson reads from JSON through the SerializedName keys. It
 * is Parcelable so it can be passed between Android components. The due date is kept as a raw
 * string and is only turned into a Date when read.
 */
package com.brabetix.homeservice.model.api.downpayment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import java.text.ParseException
import java.util.Date
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class DownpaymentItem(
        @SerializedName("due_date") var dueDate: String? = null,
        @SerializedName("is_paid") val isPaid: Boolean,
        @SerializedName("cost") val cost: Double,
        @SerializedName("is_overdue") val isOverdue: Boolean,
        @SerializedName("id") val paymentId: Int? = null,
        @SerializedName("paid_date") val paidDate: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("barcode") var paymentBarcode: String? = null,
        @SerializedName("is_support_epayment") val isSupportEpayment: Boolean = false,
        @SerializedName("payment_channels") val paymentChannels: List<PaymentChannel>? = null,
        @SerializedName("reference1") val reference1: String? = null,
        @SerializedName("reference2") val reference2: String? = null,
        @SerializedName("tax_id") val taxId: String? = null
) : Parcelable {
    /**
     * Worked out again on each access and not written to the parcel. A null dueDate gives null,
     * and a string that Joda DateTime cannot read as a date also gives null instead of throwing.
     */
    @IgnoredOnParcel
    val date: Date? get() = try {
        dueDate?.let { DateTime(it).toDate() }
    } catch (e: ParseException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
