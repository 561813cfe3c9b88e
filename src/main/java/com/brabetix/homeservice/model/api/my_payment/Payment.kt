/*
 * Holds the list of PaymentChannels groups as one value; the list is read-only and has no default,
 * so a caller must always supply it.
 */
package com.brabetix.homeservice.model.api.my_payment

data class Payment (
    val paymentChannels: List<PaymentChannels>
)
