/*
 * Supplies WaterMeterRepository to Koin: invoke resolves WaterMeterService from the scope and
 * passes it to WaterMeterRepositoryImpl, exposed through the interface type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.WaterMeterService
import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepository
import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WaterMeterRepositoryFactory : Function2<Scope, DefinitionParameters, WaterMeterRepository> {
    /**
     * Only the scope is consulted, and the DefinitionParameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WaterMeterRepository = WaterMeterRepositoryImpl(
        scope.get<WaterMeterService>()
    )
}
