/*
 * Koin definition that creates the registration presenter with the TrendyWashRepository found
 * through the requesting scope; the definition parameters are not used.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.ui.washingmachine.trendywash.registration.TrendyWashRegisterContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.registration.TrendyWashRegisterPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrendyWashRegisterPresenterFactory: Function2<Scope, DefinitionParameters, TrendyWashRegisterContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrendyWashRegisterContract.Presenter {
        // If no repository is reachable from this scope, get throws before the presenter is
        // constructed.
        return TrendyWashRegisterPresenter(
            repository = scope.get<TrendyWashRepository>()
        )
    }

}
