/*
 * Registers the water meter main presenter contract as scoped, constructed by
 * WaterMeterMainPresenterDefinition.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainContract
import org.koin.dsl.ScopeSet

internal object WaterMeterMainDeclaration : Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<WaterMeterMainContract.Presenter>(definition = WaterMeterMainPresenterDefinition)
    }
}
