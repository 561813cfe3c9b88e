/*
 * Koin definition that builds the community repository from two dependencies resolved in the
 * scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.data.repository.community.CommunityRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommunityRepositoryDefinition : Function2<Scope, DefinitionParameters, CommunityRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommunityRepository {
        // Each get() resolves by the type of the constructor parameter it fills, so both types
        // must be registered in the scope.
        return CommunityRepositoryImpl(scope.get(), scope.get())
    }
}
