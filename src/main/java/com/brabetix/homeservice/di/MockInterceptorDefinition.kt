/*
 * A Koin factory that constructs MockInterceptor directly; it takes no dependencies, so it
 * resolves nothing from the scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.MockInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MockInterceptorDefinition : (Scope, DefinitionParameters) -> MockInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MockInterceptor {
        return MockInterceptor()
    }
}
