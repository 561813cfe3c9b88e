/*
 * Builds the air cleaning contact presenter for Koin, resolving its CleaningRepository from the
 * requesting scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactContract
import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AirCleaningContactPresenterFactory : Function2<Scope, DefinitionParameters, AirCleaningContactContract.Presenter> {
	/**
	 * Definition parameters go unused, and the repository is looked up by type alone, without a
	 * qualifier or parameters.
	 */
	override fun invoke(scope:Scope, it:DefinitionParameters) =
			AirCleaningContactPresenter(
			scope.get<com.brabetix.homeservice.data.repository.cleaning.CleaningRepository>(null, null)
			)
}
