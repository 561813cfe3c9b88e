/*
 * Holds an action time, which defaults to 0, plus an optional price and message.
 */
package com.brabetix.homeservice.model.api.partner.trendywash

data class TrendyWashMachineStart (  val actionTime: Int = 0, val price: Int? = null, val message: String? = null )
