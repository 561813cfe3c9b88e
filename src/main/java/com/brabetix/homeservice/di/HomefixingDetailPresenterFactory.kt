/*
 * Builds the home fixing detail presenter from the home fixing repository. It resolves the
 * repository from the scope it is given, so that scope or one of its parents must bind it, or Koin
 * throws.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailContract
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomefixingDetailPresenterFactory: (Scope, DefinitionParameters) -> HomefixingDetailContract.Presenter {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomefixingDetailContract.Presenter {
        val homefixingRepository = scope.get<HomefixingRepository>()

        return HomefixingDetailPresenter(homefixingRepository)
    }
}
