/*
 * Creates the marketplace topic presenter for a Koin scoped definition, resolving the
 * CommunityRepository it needs from the given scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.topic.TopicContract
import com.brabetix.homeservice.ui.forum.topic.marketplace.MarketplaceTopicPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceTopicPresenterFactory : Function2<Scope, DefinitionParameters, TopicContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TopicContract.Presenter {
        // Returned as TopicContract.Presenter; scope.get throws if CommunityRepository has no
        // definition reachable from this scope.
        return MarketplaceTopicPresenter(scope.get<CommunityRepository>())
    }
}
