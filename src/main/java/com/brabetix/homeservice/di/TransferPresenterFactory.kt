/*
 * Koin definition that builds a TransferPresenter around the TrendyWashRepository resolved from
 * the requesting scope; definition parameters are ignored.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer.TransferContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer.TransferPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransferPresenterFactory: Function2<Scope, DefinitionParameters, TransferContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransferContract.Presenter {
        // Throws from get when no TrendyWashRepository is reachable from this scope, so no
        // presenter is built.
        return TransferPresenter(
            repository = scope.get<TrendyWashRepository>()
        )
    }

}
