/*
 * Registers the favourites presenter as scoped: one instance per scope, built by the factory with
 * that scope as receiver.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.favourite_menu.favourite.FavouriteContract
import org.koin.dsl.ScopeSet

internal object FavouriteScopeDefinition: (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<FavouriteContract.Presenter> { parameters -> FavouritePresenterFactory(this, parameters) }
    }
}
