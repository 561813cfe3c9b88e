/*
 * Builds the history detail presenter for Koin, handing it the HomefixingRepository resolved from
 * the given scope. Its params argument is part of the Function2 signature and goes unused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryDetailContract
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryDetailPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomefixingHistoryDetailPresenterFactory : Function2<Scope, DefinitionParameters, HomefixingHistoryDetailContract.Presenter> {

    override fun invoke(scope: Scope, params: DefinitionParameters): HomefixingHistoryDetailContract.Presenter {
        // Throws through Koin if the scope cannot supply a HomefixingRepository, so the repository
        // must be declared first.
        return HomefixingHistoryDetailPresenter(scope.get<HomefixingRepository>())
    }
}
