/*
 * Holds one device's name, id, type and integer status, all nullable.
 */
package com.brabetix.homeservice.model.api

data class OnionShackDeviceStatus(
        val name: String? = null,
        val id: String? = null,
        val type: String? = null,
        val status: Int? = null)
