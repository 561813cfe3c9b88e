/*
 * Builds the commercial presenter for Koin and hands it the CleaningRepository that the requesting
 * scope resolves by type, with no qualifier.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.commercial.CommercialContract
import com.brabetix.homeservice.ui.commercial.CommercialPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommercialPresenterFactory : Function2<Scope, DefinitionParameters, CommercialContract.Presenter> {
	/**
	 * Definition parameters are accepted but unused.
	 */
	override fun invoke(scope:Scope, it:DefinitionParameters) =
			CommercialPresenter(
			scope.get<com.brabetix.homeservice.data.repository.cleaning.CleaningRepository>(null, null)
			)
}
