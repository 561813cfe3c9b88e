/*
 * A Koin definition function object. Each call builds a new CommunityHomePresenter around the
 * CommunityRepository resolved from the calling scope. Whether the presenter is shared depends on
 * how this factory is registered.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.home.HomeContract
import com.brabetix.homeservice.ui.forum.home.community.CommunityHomePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Same shape as the login factory but yields the community home presenter; parameters are ignored.
 */
internal object HomePresenterFactory : (Scope, DefinitionParameters) -> HomeContract.Presenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeContract.Presenter {
        // Resolves the unnamed CommunityRepository through the given scope; the lookup throws if
        // no binding is reachable from it.
        return CommunityHomePresenter(
                scope.get<CommunityRepository>(CommunityRepository::class, null, null)
            )
    }
}
