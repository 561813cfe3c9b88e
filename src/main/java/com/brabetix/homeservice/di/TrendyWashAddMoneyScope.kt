/*
 * Declares the add-money presenter in a Koin scope set.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.TrendyWashAddMoneyContract
import org.koin.dsl.ScopeSet

internal object TrendyWashAddMoneyScope: Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.apply {
            // No qualifier and no override, so the factory runs at most once per scope instance.
            scoped<TrendyWashAddMoneyContract.Presenter>(null, false, TrendyWashAddMoneyPresenterFactory)
        }
    }

}
