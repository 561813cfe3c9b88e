/*
 * Koin definition that creates the TrendyWash repository from two scope dependencies and the
 * server URL property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrendyWashRepositoryDefinition : Function2<Scope, DefinitionParameters, TrendyWashRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrendyWashRepository {
        // SERVER_URL is read from Koin properties, not from a definition, so it must be loaded
        // before this definition is first resolved.
        return TrendyWashRepositoryImpl(scope.get(), scope.get(), scope.getProperty("SERVER_URL"))
    }
}
