/*
 * Produces the marketplace login presenter for a Koin scoped definition, handing it a
 * CommunityRepository taken from the supplied scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.login.LoginContract
import com.brabetix.homeservice.ui.forum.login.marketplace.MarketplaceLoginPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceLoginPresenterFactory : Function2<Scope, DefinitionParameters, LoginContract.Presenter> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginContract.Presenter {
        // Built once per scope by the scoped definition; if CommunityRepository cannot be
        // resolved, scope.get throws before construction.
        return MarketplaceLoginPresenter(scope.get<CommunityRepository>())
    }
}
