/*
 * Koin definition that creates the PDPA repository from one dependency resolved in the calling
 * scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.pdpa.PdpaRepository
import com.brabetix.homeservice.data.repository.pdpa.PdpaRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PdpaRepositoryDefinition : Function2<Scope, DefinitionParameters, PdpaRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PdpaRepository {
        // The dependency's type is inferred from this constructor's parameter.
        return PdpaRepositoryImpl(scope.get())
    }
}
