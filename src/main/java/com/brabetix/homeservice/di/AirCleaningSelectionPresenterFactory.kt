/*
 * Builds the air cleaning selection presenter for Koin; unlike its sibling factories, it resolves
 * nothing from the scope and passes no constructor arguments.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionContract
import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AirCleaningSelectionPresenterFactory : Function2<Scope, DefinitionParameters, AirCleaningSelectionContract.Presenter> {
	override fun invoke(scope:Scope, it:DefinitionParameters) =
			AirCleaningSelectionPresenter(
			
			)
}
