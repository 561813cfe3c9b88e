/*
 * Registers a scoped HomeContract.Presenter whose instance MarketplaceHomePresenterFactory builds
 * from the scope and definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.home.HomeContract

import org.koin.dsl.ScopeSet

object MarketplaceHomePresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<HomeContract.Presenter> { MarketplaceHomePresenterFactory(this, it) }
    }
}
