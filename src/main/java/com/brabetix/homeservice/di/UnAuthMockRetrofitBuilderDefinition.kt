/*
 * Koin definition that builds a RetrofitBuilder from the okHttpUnAuthMock client, the gsonFactory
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

object UnAuthMockRetrofitBuilderDefinition : (Scope, DefinitionParameters) -> RetrofitBuilder {
    override fun invoke(scope: Scope, params: DefinitionParameters): RetrofitBuilder {
        // Matches UnAuthRxJava2RetrofitBuilderDefinition except for the client qualifier, so
        // choosing between the two changes only which OkHttpClient carries the requests.
        return RetrofitBuilder(
                scope.get<OkHttpClient>(named("okHttpUnAuthMock")),
                scope.get<Converter.Factory>(named("gsonFactory")),
                scope.get<CallAdapter.Factory>(named("RxJava2Factory")))
    }
}
