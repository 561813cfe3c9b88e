/*
 * Koin definition that builds the smart parking repository from one dependency found in the
 * calling scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.parking.SmartParkingRepository
import com.brabetix.homeservice.data.repository.parking.SmartParkingRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SmartParkingRepositoryDefinition : Function2<Scope, DefinitionParameters, SmartParkingRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SmartParkingRepository {
        // Lookup fails if the scope holds no definition for the type this constructor expects.
        return SmartParkingRepositoryImpl(scope.get())
    }
}
