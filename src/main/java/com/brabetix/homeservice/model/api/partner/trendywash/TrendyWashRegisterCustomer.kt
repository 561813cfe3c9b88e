package com.brabetix.homeservice.model.api.partner.trendywash

/**
 * Every field is nullable with a null default, so any may be omitted.
 */
data class TrendyWashRegisterCustomer(val id: String? = null, val name: String? = null, val email: String? = null, val mobileno: String? = null, val password: String? = null)
