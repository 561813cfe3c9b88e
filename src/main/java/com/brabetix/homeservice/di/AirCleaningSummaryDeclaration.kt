/*
 * Registers a scoped air cleaning summary presenter, which AirCleaningSummaryPresenterFactory
 * builds once per scope instance and which is then reused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryContract
import org.koin.dsl.ScopeSet

internal object AirCleaningSummaryDeclaration : Function1<ScopeSet, Unit> {
	override fun invoke(scopeSet:ScopeSet) {
		scopeSet.scoped<AirCleaningSummaryContract.Presenter>(null, false, AirCleaningSummaryPresenterFactory)
	}
}
