/*
 * Serves as the Koin factory for HotDealRepository: invoke fetches HotDealService from the
 * resolving scope and returns a HotDealRepositoryImpl built on it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.HotDealService
import com.brabetix.homeservice.data.repository.hotdeal.HotDealRepository
import com.brabetix.homeservice.data.repository.hotdeal.HotDealRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotDealRepositoryFactory : Function2<Scope, DefinitionParameters, HotDealRepository> {
    /**
     * A new implementation object is created on every invocation of this function.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HotDealRepository = HotDealRepositoryImpl(
        scope.get<HotDealService>()
    )
}
