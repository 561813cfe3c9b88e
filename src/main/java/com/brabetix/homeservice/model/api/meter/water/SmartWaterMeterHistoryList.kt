/*
 * Groups water meter readings under a title and date type, with total liters and estimated cost;
 * displayLiter formats liter on each read, separately from the supplied literDisplay.
 */
package com.brabetix.homeservice.model.api.meter.water

import com.brabetix.homeservice.util.toCurrencyFormat

data class SmartWaterMeterHistoryList(
    val count: Int = 0,
    val items: List<SmartWaterMeterDetail>,
    val title: String? = null,
    val dateType: String? = null,
    val timestamp: String? = null,
    val isFillEmptyData: Boolean = false,
    val liter: Double,
    val literDisplay: String,
    val costEstimate: Double,
    val costEstimateDisplay: String
) {
    val displayLiter: String get() = liter.toCurrencyFormat()
}
