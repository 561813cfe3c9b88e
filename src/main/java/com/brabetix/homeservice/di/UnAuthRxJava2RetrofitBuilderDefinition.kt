/*
 * Koin definition that builds a RetrofitBuilder from the okHttpUnAuth client, the gsonFactory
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

object UnAuthRxJava2RetrofitBuilderDefinition : (Scope, DefinitionParameters) -> RetrofitBuilder {
    override fun invoke(scope: Scope, params: DefinitionParameters): RetrofitBuilder {
        // Only the client qualifier separates this from AuthRxJava2RetrofitBuilderDefinition. The
        // converter and call adapter come from the same gsonFactory and RxJava2Factory qualifiers.
        return RetrofitBuilder(
                scope.get<OkHttpClient>(named("okHttpUnAuth")),
                scope.get<Converter.Factory>(named("gsonFactory")),
                scope.get<CallAdapter.Factory>(named("RxJava2Factory")))
    }
}
