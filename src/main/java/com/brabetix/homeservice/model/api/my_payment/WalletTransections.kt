/*
 * Pairs a list of MyWalletTransection items with mutable paging fields that default to pageSize
 * 10, page 1 and count 0.
 */
package com.brabetix.homeservice.model.api.my_payment

data class WalletTransections (
    val transactions: List<MyWalletTransection>,
    var pageSize: Int = 10,
    var page: Int = 1,
    var count: Int = 0
)
