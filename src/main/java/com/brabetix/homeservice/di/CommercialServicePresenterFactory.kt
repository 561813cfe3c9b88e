/*
 * Builds the commercial service presenter for Koin from a CleaningRepository resolved in the
 * requesting scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.commercial.service.CommercialServiceContract
import com.brabetix.homeservice.ui.commercial.service.CommercialServicePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommercialServicePresenterFactory : Function2<Scope, DefinitionParameters, CommercialServiceContract.Presenter> {
	/**
	 * Definition parameters go unused, and the repository is found by type alone, with neither a
	 * qualifier nor parameters.
	 */
	override fun invoke(scope:Scope, it:DefinitionParameters) =
			CommercialServicePresenter(
			scope.get<com.brabetix.homeservice.data.repository.cleaning.CleaningRepository>(null, null)
			)
}
