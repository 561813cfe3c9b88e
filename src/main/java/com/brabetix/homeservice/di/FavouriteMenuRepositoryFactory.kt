/*
 * Lets Koin create the FavouriteMenuRepository: invoke resolves FavoureiteService from the given
 * scope and passes it to FavouriteMenuRepositoryImpl, so callers depend only on the interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.FavoureiteService
import com.brabetix.homeservice.data.repository.favourite.FavouriteMenuRepository
import com.brabetix.homeservice.data.repository.favourite.FavouriteMenuRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavouriteMenuRepositoryFactory : Function2<Scope, DefinitionParameters, FavouriteMenuRepository> {
    /**
     * Resolution fails if FavoureiteService has no Koin definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavouriteMenuRepository = FavouriteMenuRepositoryImpl(
        scope.get<FavoureiteService>()
    )
}
