/*
 * A Koin definition function object. Each call builds a new CommunityLoginPresenter around the
 * repository it resolves. Reuse is decided by where the factory is registered, for example the
 * scoped entry in CommunityLoginPresenterDefinition, which keeps one presenter per scope instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.login.LoginContract
import com.brabetix.homeservice.ui.forum.login.community.CommunityLoginPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the login presenter from the CommunityRepository found through the requesting scope;
 * parameters are ignored.
 */
internal object CommunityLoginPresenterFactory : (Scope, DefinitionParameters) -> LoginContract.Presenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginContract.Presenter {
        // Null qualifier and null parameters mean the unnamed CommunityRepository binding is
        // required; if none is reachable, resolution throws.
        return CommunityLoginPresenter(
                scope.get<CommunityRepository>(CommunityRepository::class, null, null)
            )
    }
}
