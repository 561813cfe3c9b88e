/*
 * A Koin factory that creates a new AppInterceptor without dependencies; it reads neither the
 * scope nor the parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.AppInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppInterceptorDefinition : (Scope, DefinitionParameters) -> AppInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppInterceptor {
        return AppInterceptor()
    }
}
