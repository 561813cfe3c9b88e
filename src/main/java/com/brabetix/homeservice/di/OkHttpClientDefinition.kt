package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.network.OkHttpBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Plain client without the auth interceptor, for calls that must not carry authentication.
 */
object OkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // Keeps the same relative order as the authenticated client so both behave alike apart
        // from auth.
        val builder = OkHttpBuilder(scope.get<Context>(),
                scope.get<Interceptor>(named("acceptLanguageInterceptor")),
                scope.get<Interceptor>(named("appInterceptor")),
                scope.get<Interceptor>(named("loggingInterceptor"))
        )
        return builder.build()
    }
}
