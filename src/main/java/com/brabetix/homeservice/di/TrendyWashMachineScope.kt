/*
 * Declares the machine presenter in a Koin scope set using trendyWashMachineDefinition.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine.TrendyWashMachineContract
import org.koin.dsl.ScopeSet

internal object TrendyWashMachineScope: Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.apply {
            // Null qualifier and a false override flag give one presenter per scope instance.
            scoped<TrendyWashMachineContract.Presenter>(null, false, trendyWashMachineDefinition)
        }
    }

}
