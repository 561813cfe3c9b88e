/*
 * Declares the transfer presenter inside a Koin scope set.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer.TransferContract
import org.koin.dsl.ScopeSet

internal object TransferScope: Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.apply {
            // No qualifier and no override, so each scope instance holds one presenter.
            scoped<TransferContract.Presenter>(null, false, TransferPresenterFactory)
        }
    }

}
