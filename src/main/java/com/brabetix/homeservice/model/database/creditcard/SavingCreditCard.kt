package com.brabetix.homeservice.model.database.creditcard

/**
 * Only cardToken is required, and the card number, provider and billing email may be absent.
 */
data class SavingCreditCard (val cardToken: String, val securedCardNumber: String? = null, val provider: String? = null, val billingEmail: String? = null)
