/*
 * Creates the favourites presenter when its scoped definition is first requested. It resolves the
 * menu repository from the requesting scope and passes it to the presenter's constructor. The
 * lookup throws if nothing is bound.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.favourite.FavouriteMenuRepository
import com.brabetix.homeservice.ui.favourite_menu.favourite.FavouriteContract
import com.brabetix.homeservice.ui.favourite_menu.favourite.FavouritePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavouritePresenterFactory: (Scope, DefinitionParameters) -> FavouriteContract.Presenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavouriteContract.Presenter {
        val repository = scope.get<FavouriteMenuRepository>()
        return FavouritePresenter(repository)
    }
}
