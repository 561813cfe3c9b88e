/*
 * Koin definition that builds a CreditCardPresenter from the TrendyWashRepository resolved in the
 * calling scope; the definition parameters go unused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard.CreditCardContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard.CreditCardPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreditCardPresenterFactory: Function2<Scope, DefinitionParameters, CreditCardContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreditCardContract.Presenter {
        // If no TrendyWashRepository is reachable from this scope, get throws and no presenter is
        // built.
        return CreditCardPresenter(
            repository = scope.get<TrendyWashRepository>()
        )
    }

}
