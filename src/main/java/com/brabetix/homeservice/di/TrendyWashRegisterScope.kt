/*
 * Declares the registration presenter in a Koin scope set.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.registration.TrendyWashRegisterContract
import org.koin.dsl.ScopeSet

internal object TrendyWashRegisterScope: Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.apply {
            // No qualifier and no override give one presenter per scope instance, built by
            // TrendyWashRegisterPresenterFactory.
            scoped<TrendyWashRegisterContract.Presenter>(null, false, TrendyWashRegisterPresenterFactory)
        }
    }

}
