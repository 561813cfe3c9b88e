/*
 * Builds an AcceptLanguageInterceptor for Koin by resolving the Android Context from the calling
 * scope, so a Context must already be registered there.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.network.AcceptLanguageInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AcceptLanguageInterceptorDefinition : (Scope, DefinitionParameters) -> AcceptLanguageInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AcceptLanguageInterceptor {
        return AcceptLanguageInterceptor(scope.get<Context>())
    }
}
