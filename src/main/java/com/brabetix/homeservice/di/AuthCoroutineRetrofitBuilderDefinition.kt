/*
 * Koin definition that builds a RetrofitBuilder from the okHttpAuth client, the gsonFactory
 * converter and the CoroutineFactory call adapter, each looked up by qualifier in the calling
 * scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter

object AuthCoroutineRetrofitBuilderDefinition : (Scope, DefinitionParameters) -> RetrofitBuilder {
    override fun invoke(scope: Scope, params: DefinitionParameters): RetrofitBuilder {
        // Uses the same client as AuthRxJava2RetrofitBuilderDefinition and differs only in the
        // call adapter qualifier, so it can be swapped for that one without changing the HTTP
        // setup.
        return RetrofitBuilder(
                scope.get<OkHttpClient>(named("okHttpAuth")),
                scope.get<Converter.Factory>(named("gsonFactory")),
                scope.get<CallAdapter.Factory>(named("CoroutineFactory")))
    }
}
