/*
 * Binds CreateTopicContract.Presenter in a ScopeSet, built by
 * MarketplaceCreateTopicPresenterFactory, so one presenter instance serves each scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.create.CreateTopicContract

import org.koin.dsl.ScopeSet

object CreateTopicPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<CreateTopicContract.Presenter> { MarketplaceCreateTopicPresenterFactory(this, it) }
    }
}
