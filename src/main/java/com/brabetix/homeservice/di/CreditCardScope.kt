/*
 * Declares the credit card presenter inside a Koin scope set.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard.CreditCardContract
import org.koin.dsl.ScopeSet

internal object CreditCardScope: Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.apply {
            // No qualifier and no override, so each scope instance holds one presenter.
            scoped<CreditCardContract.Presenter>(null, false, CreditCardPresenterFactory)
        }
    }

}
