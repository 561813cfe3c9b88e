package com.brabetix.homeservice.model.api.partner.trendywash

/**
 * Every field is nullable with a null default, so any may be omitted. os and facebookId are the
 * customer fields TrendyWashCredit also reads back.
 */
data class TrendyWashRegisterCustomer(val id: String? = null, val name: String? = null, val email: String? = null, val mobileno: String? = null, val password: String? = null, val os: Int? = null, val facebookId: String? = null)
