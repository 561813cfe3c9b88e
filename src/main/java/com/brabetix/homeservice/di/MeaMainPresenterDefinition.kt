/*
 * Factory for the MEA main presenter, shaped as a Scope-receiver function taking definition
 * parameters so Koin can call it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainContract
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeaMainPresenterDefinition : Function2<Scope, DefinitionParameters, MeaMainContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MeaMainContract.Presenter {
        // Resolves MeaRepository from the same scope each time a new presenter is built here.
        return MeaMainPresenter(scope.get<MeaRepository>())
    }
}
