package com.brabetix.homeservice.model.api

import com.brabetix.homeservice.model.api.other_service.PhoneDirectory

/**
 * A titled group of phone numbers.
 */
data class PhoneDirectoryGroup(
        val name: String? = null,
        val directories: List<PhoneDirectory>? = null
)
