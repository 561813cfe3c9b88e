/*
 * Builds the air cleaning summary presenter for Koin, resolving its CleaningRepository from the
 * requesting scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryContract
import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AirCleaningSummaryPresenterFactory : Function2<Scope, DefinitionParameters, AirCleaningSummaryContract.Presenter> {
	/**
	 * Definition parameters go unused, and the repository is found by type alone, with no
	 * qualifier.
	 */
	override fun invoke(scope:Scope, it:DefinitionParameters) =
			AirCleaningSummaryPresenter(
			scope.get<com.brabetix.homeservice.data.repository.cleaning.CleaningRepository>(null, null)
			)
}
