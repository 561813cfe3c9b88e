/*
 * Koin definition that builds the MEA repository from two Koin properties and one scope
 * dependency.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.data.repository.mea.MeaRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeaRepositoryDefinition : Function2<Scope, DefinitionParameters, MeaRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MeaRepository {
        // The key and client code are read from Koin properties, not from definitions, so those
        // properties must be loaded before this definition is first resolved.
        return MeaRepositoryImpl(
            scope.getProperty("MEA_API_KEY"),
            scope.getProperty("MEA_CLIENT_CODE"),
            scope.get()
        )
    }
}
