/*
 * Attaches the favourite presenter scope definition to a scope keyed by the favourites fragment
 * class, and exposes it as a receiver lambda.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.favourite_menu.favourite.FavouriteFragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal object FavouriteMenuModule: (Module) -> Unit {

    override fun invoke(module: Module) {
        module.scope(TypeQualifier(FavouriteFragment::class), FavouriteScopeDefinition)
    }
}

internal val favouriteMenuScopeDeclaration: Module.() -> Unit = FavouriteMenuModule
