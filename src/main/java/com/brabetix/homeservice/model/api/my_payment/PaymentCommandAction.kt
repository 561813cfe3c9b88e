/*
 * Carries an action type with internal data and an external URI, each defaulting to an empty
 * string when omitted.
 */
package com.brabetix.homeservice.model.api.my_payment

data class PaymentCommandAction (
    val actionType: String = "",
    val internalData: String = "",
    val externalUri: String = ""
)
