package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryContract
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomefixingHistoryPresenterFactory : Function2<Scope, DefinitionParameters, HomefixingHistoryContract.Presenter> {

    /**
     * Builds the history presenter for Koin from the HomefixingRepository in the scope where the
     * definition is resolved. The parameters argument only satisfies Function2 and is never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomefixingHistoryContract.Presenter {
        // Koin's get throws if this scope cannot supply a HomefixingRepository.
        return HomefixingHistoryPresenter(scope.get<HomefixingRepository>())
    }
}
