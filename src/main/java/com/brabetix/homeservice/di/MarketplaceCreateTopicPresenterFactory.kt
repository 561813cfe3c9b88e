/*
 * Creates the marketplace create-topic presenter when a scoped definition asks for
 * CreateTopicContract.Presenter, wiring in a CommunityRepository from that scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.create.CreateTopicContract
import com.brabetix.homeservice.ui.forum.create.marketplace.MarketplaceCreateTopicPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceCreateTopicPresenterFactory : Function2<Scope, DefinitionParameters, CreateTopicContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateTopicContract.Presenter {
        // Resolution happens on each call, which a scoped definition makes once per scope; a
        // missing repository definition makes scope.get throw.
        return MarketplaceCreateTopicPresenter(scope.get<CommunityRepository>())
    }
}
