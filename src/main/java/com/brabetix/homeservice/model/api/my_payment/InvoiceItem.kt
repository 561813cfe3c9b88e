/*
 * One invoice line with a cycle string, an expense type description and a total.
 */
package com.brabetix.homeservice.model.api.my_payment

data class InvoiceItem(val bilingCycle: String, val expenseTypeDescription: String, val total: Double)
