/*
 * Koin definition that builds the BOS repository implementation and returns it as its interface
 * type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.data.repository.bos.BosRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BosRepositoryDefinition : Function2<Scope, DefinitionParameters, BosRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BosRepository {
        // The single dependency is resolved by the type this constructor expects.
        return BosRepositoryImpl(scope.get())
    }
}
