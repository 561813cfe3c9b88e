/*
 * Koin definition that builds a RetrofitBuilder from the okHttpAuth client, the gsonFactory
 * converter and the RxJava2Factory call adapter, each looked up by qualifier in the calling scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter

object AuthRxJava2RetrofitBuilderDefinition : (Scope, DefinitionParameters) -> RetrofitBuilder {
    override fun invoke(scope: Scope, params: DefinitionParameters): RetrofitBuilder {
        // The params argument is ignored, so every call asks the scope for the same three
        // qualifiers. Only the call adapter qualifier separates this from
        // AuthCoroutineRetrofitBuilderDefinition.
        return RetrofitBuilder(
                scope.get<OkHttpClient>(named("okHttpAuth")),
                scope.get<Converter.Factory>(named("gsonFactory")),
                scope.get<CallAdapter.Factory>(named("RxJava2Factory")))
    }
}
