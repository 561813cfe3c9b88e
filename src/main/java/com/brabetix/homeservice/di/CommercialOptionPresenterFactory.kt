/*
 * Builds the commercial option presenter for Koin from a CleaningRepository resolved in the
 * requesting scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.commercial.option.CommercialOptionContract
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommercialOptionPresenterFactory : Function2<Scope, DefinitionParameters, CommercialOptionContract.Presenter> {
	/**
	 * Definition parameters go unused, and the lookup passes a null qualifier and null parameters,
	 * so it matches by type only.
	 */
	override fun invoke(scope:Scope, it:DefinitionParameters) =
			CommercialOptionPresenter(
			scope.get<com.brabetix.homeservice.data.repository.cleaning.CleaningRepository>(null, null)
			)
}
