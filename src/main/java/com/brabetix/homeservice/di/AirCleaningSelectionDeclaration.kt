/*
 * Registers a scoped air cleaning selection presenter, with no qualifier and no override flag,
 * built by AirCleaningSelectionPresenterFactory.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionContract
import org.koin.dsl.ScopeSet

internal object AirCleaningSelectionDeclaration : Function1<ScopeSet, Unit> {
	override fun invoke(scopeSet:ScopeSet) {
		scopeSet.scoped<AirCleaningSelectionContract.Presenter>(null, false, AirCleaningSelectionPresenterFactory)
	}
}
