/*
 * Builds PetRepository for Koin by looking up PetService in the resolving scope and constructing
 * PetRepositoryImpl with it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.PetService
import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.data.repository.pet.PetRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PetRepositoryFactory : Function2<Scope, DefinitionParameters, PetRepository> {
    /**
     * The parameters argument is ignored, and only the scope matters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PetRepository = PetRepositoryImpl(
        scope.get<PetService>()
    )
}
