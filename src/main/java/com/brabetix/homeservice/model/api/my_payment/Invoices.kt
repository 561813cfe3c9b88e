/*
 * Wraps a list of MyInvoices together with paging state.
 */
package com.brabetix.homeservice.model.api.my_payment

/**
 * Only pageSize, page and count are mutable; they default to 10, 1 and 0.
 */
data class Invoices(val invoices : List<MyInvoices>, var pageSize : Int = 10, var page : Int = 1, var count : Int = 0)
