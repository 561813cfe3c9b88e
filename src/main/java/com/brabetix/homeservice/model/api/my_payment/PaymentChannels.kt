/*
 * Groups a list of Channels under a title and type, with an integer orderNo that callers must
 * supply.
 */
package com.brabetix.homeservice.model.api.my_payment

data class PaymentChannels (
    val title: String,
    val type: String,
    val channels: List<Channels>,
    val orderNo: Int
)
