/*
 * Holds one batch of smart electric meter detail items with its total energy and cost, each kept
 * both as a raw number and as a ready-made display string.
 */
package com.brabetix.homeservice.model.api.meter.electric

import com.brabetix.homeservice.util.toCurrencyFormat

data class SmartElectricMeterHistoryList (

    val count : Int = 0,

    val items : List<SmartElectricMeterDetail>,

    val title : String? = null,

    val dateType : String? = null,

    val timestamp : String? = null,

    val isFillEmptyData : Boolean = false,

    val kiloWatt : Double,

    val kiloWattDisplay : String,

    val costEstimate : Double,

    val costEstimateDisplay : String
) {

    /**
     * Built from the raw kiloWatt value, not from kiloWattDisplay, so the two texts can differ.
     */
    val displayKiloWattHour
        get() = kiloWatt.toCurrencyFormat() + /*kWh*/" \u006B\u0057\u0068"

    val displayCostEstimate
        get() = costEstimate.toCurrencyFormat() + /*฿*/'\u0E3F'
}
