/*
 * Models a parcelable invoice with amounts, timestamps kept as text, payment channels and line
 * items, so it can be passed between Android components. The three underscore-prefixed properties
 * turn the createdAt, paidAt and dueAt strings into Date objects on each read. Each returns null
 * when its text is null or not in a form Joda's DateTime accepts.
 */
package com.brabetix.homeservice.model.api.myaccount.invoce

import android.os.Parcelable

import com.brabetix.homeservice.model.api.payment.PaymentChannel

import java.text.ParseException
import java.util.Date

import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class Invoice( val objectId: String? = null,
                             val paymentBarcode: String? = null,
                             val amount: Double,
                             val grandTotal: Double,
                             val createdAt: String? = null,
                             val paidAt: String? = null,
                             val dueAt: String? = null,
                             val paymentChannels: List<PaymentChannel>? = null,
                             val items: List<InvoiceItem>? = null,
                             val taxId: String? = null,
                             val reference1: String? = null,
                             val reference2: String? = null) : Parcelable {

    /**
     * Each getter reparses its string on every access; nothing is cached.
     */
    val _createdAt:Date?
        get() {
            try {
                if (createdAt != null) {
                    return DateTime(createdAt).toDate()
                } else
                    return null
            } catch (e: ParseException) {
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
    }

    val _paidAt:Date?
        get() {
            try {
                if (paidAt != null) {
                    return DateTime(paidAt).toDate()
                } else
                    return null
            } catch (e: ParseException) {
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

    val _dueAt:Date?
        get() {
            try {
                if (dueAt != null) {
                    return DateTime(dueAt).toDate()
                } else
                    return null
            } catch (e: ParseException) {
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

}
