/*
 * Supplies the marketplace home presenter to a Koin scoped definition, resolving its
 * CommunityRepository from the scope passed in.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.forum.home.HomeContract
import com.brabetix.homeservice.ui.forum.home.marketplace.MarketplaceHomePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarketplaceHomePresenterFactory : Function2<Scope, DefinitionParameters, HomeContract.Presenter> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeContract.Presenter {
        // The result is typed as HomeContract.Presenter; a missing CommunityRepository definition
        // makes scope.get throw here.
        return MarketplaceHomePresenter(scope.get<CommunityRepository>())
    }
}
