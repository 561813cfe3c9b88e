/*
 * Produces HomefixingRepository for Koin by resolving HomeFixingService from the scope and
 * constructing HomefixingRepositoryImpl around it, and the DefinitionParameters argument is not
 * read.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.HomeFixingService
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomefixingRepositoryFactory : Function2<Scope, DefinitionParameters, HomefixingRepository> {
    /**
     * HomeFixingService must be registered before this repository is first requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomefixingRepository = HomefixingRepositoryImpl(
        scope.get<HomeFixingService>()
    )
}
