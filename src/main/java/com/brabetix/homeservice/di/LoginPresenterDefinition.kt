/*
 * Binds LoginContract.Presenter in a ScopeSet, built by MarketplaceLoginPresenterFactory from the
 * owning scope and the definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.login.LoginContract

import org.koin.dsl.ScopeSet

object LoginPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<LoginContract.Presenter> { MarketplaceLoginPresenterFactory(this, it) }
    }
}
