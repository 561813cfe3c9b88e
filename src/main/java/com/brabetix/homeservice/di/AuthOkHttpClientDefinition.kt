/*
 * Builds an OkHttpClient from the Context and four interceptors, each looked up in the Koin scope
 * by name. Every one of those names must be registered, or the lookup fails.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.network.OkHttpBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AuthOkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // The interceptors are passed in this order: auth, accept-language, app, then logging.
        val builder = OkHttpBuilder(scope.get<Context>(),
                scope.get<Interceptor>(named("authInterceptor")),
                scope.get<Interceptor>(named("acceptLanguageInterceptor")),
                scope.get<Interceptor>(named("appInterceptor")),
                scope.get<Interceptor>(named("loggingInterceptor"))
        )
        return builder.build()
    }
}
