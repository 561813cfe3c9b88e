/*
 * Holds one optional html string that stays null when absent.
 */
package com.brabetix.homeservice.model.api.maintenance

data class MaintenanceDetail(
        val html: String? = null)
