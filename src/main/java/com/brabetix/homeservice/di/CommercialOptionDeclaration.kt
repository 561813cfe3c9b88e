/*
 * Registers a scoped commercial option presenter with no qualifier, built by
 * CommercialOptionPresenterFactory and shared within each scope instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.commercial.option.CommercialOptionContract
import org.koin.dsl.ScopeSet

internal object CommercialOptionDeclaration : Function1<ScopeSet, Unit> {
	override fun invoke(scopeSet:ScopeSet) {
		scopeSet.scoped<CommercialOptionContract.Presenter>(null, false, CommercialOptionPresenterFactory)
	}
}
