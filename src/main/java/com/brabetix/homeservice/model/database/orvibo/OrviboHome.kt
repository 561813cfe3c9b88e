package com.brabetix.homeservice.model.database.orvibo

/**
 * The password is held as an MD5 digest, and familyId may be null.
 */
data class OrviboHome(val unitId: String, val username: String, val passwordMD5: String, val familyId: String? = null)
