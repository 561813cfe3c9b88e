/*
 * Creates the worksheet list presenter on first request from its scope. It resolves the shared
 * home fixing repository from that scope or its parents, and throws if neither binds it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist.WorksheetListContract
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist.WorksheetListPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorksheetListPresenterFactory: (Scope, DefinitionParameters) -> WorksheetListContract.Presenter {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorksheetListContract.Presenter {
        val homefixingRepository = scope.get<HomefixingRepository>()

        return WorksheetListPresenter(homefixingRepository)
    }
}
