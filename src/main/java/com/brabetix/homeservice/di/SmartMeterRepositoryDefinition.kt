/*
 * Koin definition that builds the smart meter repository from a single dependency resolved in the
 * scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.data.repository.meter.SmartMeterRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SmartMeterRepositoryDefinition: Function2<Scope, DefinitionParameters, SmartMeterRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SmartMeterRepository {
        // get() infers the requested type from the constructor parameter, so that type must be
        // declared in the module graph.
        return SmartMeterRepositoryImpl(scope.get())
    }
}
