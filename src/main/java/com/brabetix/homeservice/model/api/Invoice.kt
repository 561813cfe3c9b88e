package com.brabetix.homeservice.model.api

import java.text.ParseException
import java.util.Date

import org.joda.time.DateTime

/**
 * Nullable fields default to null, so only loanType and invoiceAmount must be present when an
 * Invoice is built.
 */
data class Invoice(
    val customerFullName: String? = null,
    val loanType: Int,
    val startMonth: Int? = null,
    val startYear: Int? = null,
    val customerCode: String? = null,
    val invoiceAmount: Double,
    val invoiceDate: String? = null,
    val endYear: Int? = null,
    val invoiceDue: String? = null,
    val loanDescription: String? = null,
    val invoiceNo: String? = null,
    val endMonth: Int? = null,
    val roundYear: Int? = null,
    val roundMonth: Int? = null
) {
    // Due date parsed from invoiceDue; null when it is missing.
    val _invoiceDue: Date?
        get() {
            // Only ParseException and IllegalArgumentException are caught; any other exception
            // raised while parsing invoiceDue passes to the caller.
            try {
                if (invoiceDue == null)
                    return null
                else
                    return DateTime(invoiceDue).toDate()
            } catch (ex: ParseException) {
                return null
            } catch (ex: IllegalArgumentException) {
                return null
            }

        }

    /**
     * Codes matched against loanType.
     */
    companion object {
        val COMMON_FACTOR = 3
        val COMMON = 4
        val WATER = 5
        val INSURANCE = 11
    }

}
