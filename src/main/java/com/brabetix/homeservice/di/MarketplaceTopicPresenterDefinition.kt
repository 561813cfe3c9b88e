/*
 * Binds TopicContract.Presenter in a ScopeSet to instances built by
 * MarketplaceTopicPresenterFactory, one per scope, from the scope and parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.topic.TopicContract

import org.koin.dsl.ScopeSet

object MarketplaceTopicPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<TopicContract.Presenter> { MarketplaceTopicPresenterFactory(this, it) }
    }
}
