/*
 * Declares the water meter presenter as scoped, so SmartWaterMeterPresenterProvider builds one per
 * scope instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterContract
import org.koin.dsl.ScopeSet

internal val SmartWaterMeterScopeDefinitions: ScopeSet.() -> Unit = {
    scoped<SmartWaterMeterContract.Presenter>(definition = SmartWaterMeterPresenterProvider)
}
