/*
 * Builds the OmiseRepository for Koin by passing the OMISE_PKEY property to OmiseRepositoryImpl.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.omise.OmiseRepository
import com.brabetix.homeservice.data.repository.omise.OmiseRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OmiseRepositoryDefinition : Function2<Scope, DefinitionParameters, OmiseRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OmiseRepository {
        // The key string must match the name under which the property was loaded into Koin, or
        // resolution fails here.
        return OmiseRepositoryImpl(scope.getProperty("OMISE_PKEY"))
    }
}
