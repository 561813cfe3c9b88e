/*
 * Registers a scoped commercial service presenter, which CommercialServicePresenterFactory builds
 * once per scope instance and which is then reused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.commercial.service.CommercialServiceContract
import org.koin.dsl.ScopeSet

internal object CommercialServiceDeclaration : Function1<ScopeSet, Unit> {
	override fun invoke(scopeSet:ScopeSet) {
		scopeSet.scoped<CommercialServiceContract.Presenter>(null, false, CommercialServicePresenterFactory)
	}
}
