/*
 * Holds an invoice's number, amount, status, line items and whether a PDF exists.
 */
package com.brabetix.homeservice.model.api.my_payment

data class InvoiceDetail(val invoiceNo: String, val paymentAmount: Double, val status: String, val items : List<InvoiceItem>, val isHasPdf : Boolean)
