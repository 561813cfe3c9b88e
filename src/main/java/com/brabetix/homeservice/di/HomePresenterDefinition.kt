/*
 * Registers HomeContract.Presenter as scoped, delegating construction to HomePresenterFactory with
 * the current scope and definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.home.HomeContract

import org.koin.dsl.ScopeSet

object HomePresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<HomeContract.Presenter> { HomePresenterFactory(this, it) }
    }
}
