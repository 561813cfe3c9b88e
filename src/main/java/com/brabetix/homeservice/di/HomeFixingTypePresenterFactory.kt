/*
 * Builds the home fixing type presenter when its scoped definition first asks for it, by passing
 * the home fixing repository found in that scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingTypeContract
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingTypePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeFixingTypePresenterFactory: (Scope, DefinitionParameters) -> HomeFixingTypeContract.Presenter {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeFixingTypeContract.Presenter {
        // Koin throws here if the repository is bound neither in this scope nor in its parents.
        val homefixingRepository = scope.get<HomefixingRepository>()

        return HomeFixingTypePresenter(homefixingRepository)
    }
}
