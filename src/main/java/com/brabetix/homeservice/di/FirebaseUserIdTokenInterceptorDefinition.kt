/*
 * Koin definition that constructs a FirebaseUserIdTokenInterceptor with no arguments, taking
 * nothing from the scope or the definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.FirebaseUserIdTokenInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseUserIdTokenInterceptorDefinition : (Scope, DefinitionParameters) -> FirebaseUserIdTokenInterceptor {
    override fun invoke(scope: Scope, params: DefinitionParameters) = FirebaseUserIdTokenInterceptor()
}
