/*
 * Holds one optional repairedAt string that stays null when omitted.
 */
package com.brabetix.homeservice.model.api.maintenance

data class MaintenanceDetailSubmit(
        val repairedAt: String? = null)
