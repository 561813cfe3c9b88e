/*
 * Creates the MEA settings presenter for Koin; the call signature matches the Scope-receiver
 * definition lambda that scoped registrations expect.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingContract
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeaSettingPresenterDefinition : Function2<Scope, DefinitionParameters, MeaSettingContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MeaSettingContract.Presenter {
        // Only the repository is taken from the scope; the presenter is given no other
        // dependencies.
        return MeaSettingPresenter(scope.get<MeaRepository>())
    }
}
