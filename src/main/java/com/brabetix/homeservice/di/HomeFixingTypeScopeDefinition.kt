/*
 * Registers the home fixing type presenter as scoped, so each scope gets one instance, created by
 * the factory on first request.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.homefixing.type.HomeFixingTypeContract
import org.koin.dsl.ScopeSet

internal object HomeFixingTypeScopeDefinition: (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<HomeFixingTypeContract.Presenter> { parameters -> HomeFixingTypePresenterFactory(this, parameters) }
    }
}
