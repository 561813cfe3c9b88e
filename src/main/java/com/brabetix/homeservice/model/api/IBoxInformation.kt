/*
 * Carries one optional mobile number, null when absent.
 */
package com.brabetix.homeservice.model.api

data class IBoxInformation(val iboxMobileNo: String? = null)
