/*
 * Describes one payment channel: its display text, colours, icon URL, command string and an order
 * number.
 */
package com.brabetix.homeservice.model.api.my_payment

/**
 * Only select is mutable, and it starts as false.
 */
data class Channels(val channel: String, val merchantName : String, val title: String, val description: String,
                    val textColorRGB: String, val bgColorRGB: String, val iconUrl: String, val command: String,
                    val orderNo: Int, var select: Boolean = false)
