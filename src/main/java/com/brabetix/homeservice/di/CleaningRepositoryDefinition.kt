/*
 * Koin definition that produces the cleaning repository, which callers see only through its
 * interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.data.repository.cleaning.CleaningRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CleaningRepositoryDefinition : Function2<Scope, DefinitionParameters, CleaningRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CleaningRepository {
        // Resolving the one dependency fails if the scope holds no matching definition.
        return CleaningRepositoryImpl(scope.get())
    }
}
