/*
 * Registers a scoped TopicContract.Presenter in the given ScopeSet, built by
 * CommunityTopicPresenterFactory from the scope and definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.topic.TopicContract

import org.koin.dsl.ScopeSet

object CommunityTopicPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<TopicContract.Presenter> { CommunityTopicPresenterFactory(this, it) }
    }
}
