/*
 * When Koin applies it to a scope set, registers a scoped contact presenter that
 * AirCleaningContactPresenterFactory builds.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactContract
import org.koin.dsl.ScopeSet

internal object AirCleaningContactDeclaration : Function1<ScopeSet, Unit> {
	override fun invoke(scopeSet:ScopeSet) {
		scopeSet.scoped<AirCleaningContactContract.Presenter>(null, false, AirCleaningContactPresenterFactory)
	}
}
