/*
 * Factory Koin invokes to build the MEA register presenter, supplying the requesting scope and any
 * definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterContract
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeaRegisterPresenterDefinition : Function2<Scope, DefinitionParameters, MeaRegisterContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MeaRegisterContract.Presenter {
        // MeaRepository comes from the calling scope, so building the presenter fails if no
        // repository definition is reachable there.
        return MeaRegisterPresenter(scope.get<MeaRepository>())
    }
}
