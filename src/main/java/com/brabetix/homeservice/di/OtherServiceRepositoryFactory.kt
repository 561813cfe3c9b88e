/*
 * Serves as the Koin factory for OtherServiceRepository: invoke resolves OtherServiceService from
 * the scope and returns an OtherServiceRepositoryImpl wrapping it, typed as the repository
 * interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.OtherServiceService
import com.brabetix.homeservice.data.repository.other_service.OtherServiceRepository
import com.brabetix.homeservice.data.repository.other_service.OtherServiceRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OtherServiceRepositoryFactory : Function2<Scope, DefinitionParameters, OtherServiceRepository> {
    /**
     * Failure to resolve the service surfaces as a Koin resolution error at this call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OtherServiceRepository = OtherServiceRepositoryImpl(
        scope.get<OtherServiceService>()
    )
}
