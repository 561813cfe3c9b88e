/*
 * Describes one payment record whose fields all default to null, and exposes its date text parsed
 * into a java.util.Date through a computed property.
 */
package com.brabetix.homeservice.model.api.myaccount

import java.text.ParseException
import java.util.Date

import org.joda.time.DateTime

data class PaymentHistory(val invoiceNo: String? = null,
                          val receiptNo: String? = null,
                          val amount: Double? = null,
                          val depAction: String? = null,
                          val description: String? = null,
                          val date: String? = null) {

    /**
     * Recomputed on every read. Joda's DateTime parses the ISO-style text, and a null or malformed
     * date gives null rather than an exception.
     */
    val _date:Date?
        get() {
            try {
                if (date != null) {
                    return DateTime(date).toDate()
                } else
                    return null
            } catch (e: ParseException) {
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }

        }
}
