/*
 * Builds an OkHttpClient that carries the mock interceptor in place of the auth one, resolving the
 * Context and four named interceptors from the Koin scope.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.network.OkHttpBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MockOkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // Apart from mockInterceptor in first position, these arguments match
        // AuthOkHttpClientDefinition, so both clients share the language, app and logging
        // interceptors.
        val builder = OkHttpBuilder(scope.get<Context>(),
                scope.get<Interceptor>(named("mockInterceptor")),
                scope.get<Interceptor>(named("acceptLanguageInterceptor")),
                scope.get<Interceptor>(named("appInterceptor")),
                scope.get<Interceptor>(named("loggingInterceptor"))
        )
        return builder.build()
    }
}
