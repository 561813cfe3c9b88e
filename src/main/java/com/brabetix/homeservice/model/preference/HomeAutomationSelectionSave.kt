/*
 * Carries a nullable unit id, device id and string-to-string values for a saved selection.
 */
package com.brabetix.homeservice.model.preference

data class HomeAutomationSelectionSave(val unitId: String? = null,
                                       val deviceId: String? = null,
                                       val value: Map<String, String>? = null)
