/*
 * Immutable value holding income, last balance and total balance as doubles.
 */
package com.brabetix.homeservice.model.api.myaccount

data class BalanceV2(
    val income: Double,
    val lastBalance: Double,
    val totalBalance: Double
)
