/*
 * Builds the worksheet presenter for Koin from the HomefixingRepository in the resolving scope.
 * The parameters argument only fits the Function2 shape and is never read.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetContract
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WorksheetPresenterFactory : Function2<Scope, DefinitionParameters, WorksheetContract.Presenter> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorksheetContract.Presenter {
        // Koin's get throws if no HomefixingRepository is declared for this scope.
        return WorksheetPresenter(scope.get<HomefixingRepository>())
    }
}
