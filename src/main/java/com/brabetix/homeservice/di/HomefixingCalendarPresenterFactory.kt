/*
 * Builds the calendar presenter for Koin from the HomefixingRepository found in the scope it is
 * resolved in. The definition parameters are accepted to fit the Function2 shape but are never
 * read.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarContract
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomefixingCalendarPresenterFactory : Function2<Scope, DefinitionParameters, HomefixingCalendarContract.Presenter> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomefixingCalendarContract.Presenter {
        // Koin's get throws if no HomefixingRepository is resolvable from this scope.
        return HomefixingCalendarPresenter(scope.get<HomefixingRepository>())
    }
}
