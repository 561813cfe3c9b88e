/*
 * Holds one home unit's details, with every property nullable and defaulting to null so any subset
 * of fields can be supplied.
 */
package com.brabetix.homeservice.model.api

/**
 * Equality, hashing and copy compare all fourteen properties.
 */
data class MyHome(
        val unitType: String? = null,
        val createdAt: String? = null,
        val landArea: Double? = null,
        val usageArea: Double? = null,
        val address: String? = null,
        val unitTypeDescription: String? = null,
        val lng: Double? = null,
        val streetAddress: String? = null,
        val unitCode: String? = null,
        val projectName: String? = null,
        val lat: Double? = null,
        val updatedAt: String? = null,
        val warrantyExpiredAt: String? = null,
        val isExpired: Boolean? = null
)
