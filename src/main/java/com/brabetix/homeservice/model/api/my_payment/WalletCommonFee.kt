/*
 * Describes one fee as a Double total along with its type and display name, all read-only and
 * required.
 */
package com.brabetix.homeservice.model.api.my_payment

data class WalletCommonFee (
    val total: Double,
    val type: String,
    val displayName: String
)
