/*
 * Builds the utilities menu presenter when Koin first resolves its contract within a scope,
 * passing it a repository from that scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuContract
import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilitiesMenuPresenterDefinition : Function2<Scope, DefinitionParameters, UtilitiesMenuContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UtilitiesMenuContract.Presenter {
        // The menu presenter is given the MEA repository, resolved from the current scope.
        return UtilitiesMenuPresenter(scope.get<MeaRepository>())
    }
}
