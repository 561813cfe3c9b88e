/*
 * Koin definition producing the add-money presenter: it resolves TrendyWashRepository from the
 * given scope and hands it to TrendyWashAddMoneyPresenter, ignoring parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.TrendyWashAddMoneyContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.TrendyWashAddMoneyPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrendyWashAddMoneyPresenterFactory: Function2<Scope, DefinitionParameters, TrendyWashAddMoneyContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrendyWashAddMoneyContract.Presenter {
        // Because the definition is registered as scoped, this runs once per scope instance.
        return TrendyWashAddMoneyPresenter(
            repository = scope.get<TrendyWashRepository>()
        )
    }

}
