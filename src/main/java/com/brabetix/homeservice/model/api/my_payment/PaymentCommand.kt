/*
 * Wraps one command string that starts empty and stays mutable, so it can be set after
 * construction.
 */
package com.brabetix.homeservice.model.api.my_payment

data class PaymentCommand (
    var command: String = ""
)
