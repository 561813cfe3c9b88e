/*
 * Has the same three fields as WalletCommonFee, but as a separate type it never compares equal to
 * one.
 */
package com.brabetix.homeservice.model.api.my_payment

data class WalletOther (
    val total: Double,
    val type: String,
    val displayName: String
)
