/*
 * Creates an OkHttp logging interceptor for Koin with the level set below.
 */
package com.brabetix.homeservice.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HttpLoggingInterceptorDefinition : (Scope, DefinitionParameters) -> HttpLoggingInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // BODY level logs the headers and the full request and response bodies of every call.
        logging.level = HttpLoggingInterceptor.Level.BODY
        return logging
    }
}
