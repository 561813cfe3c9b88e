/*
 * Builds the community topic presenter for a Koin scoped definition, pulling its
 * CommunityRepository from the scope it is handed.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.topic.TopicContract
import com.brabetix.homeservice.ui.forum.topic.community.CommunityTopicPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommunityTopicPresenterFactory : Function2<Scope, DefinitionParameters, TopicContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TopicContract.Presenter {
        // The repository must be resolvable from this scope; if no definition exists, scope.get
        // throws and no presenter is created.
        return CommunityTopicPresenter(scope.get<CommunityRepository>())
    }
}
