/*
 * Produces an OkHttpClient in one expression. The Context and five named interceptors are resolved
 * from Koin, spread into OkHttpBuilder's vararg, and then built.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.network.OkHttpBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object OkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    /**
     * Compared with the auth client, this list adds expiredAkuvoxTokenInterceptor between
     * appInterceptor and loggingInterceptor; each name must be registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = OkHttpBuilder(
            scope.get<Context>(),
            *arrayOf<Interceptor>(scope.get(named("authInterceptor")),
                    scope.get(named("acceptLanguageInterceptor")),
                    scope.get(named("appInterceptor")),
                    scope.get(named("expiredAkuvoxTokenInterceptor")),
                    scope.get(named("loggingInterceptor")))
    ).build()
}
