/*
 * Creates the RetrofitBuilder from three named Koin beans: an OkHttpClient, a Converter.Factory
 * and a CallAdapter.Factory, passed in that order.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter

object RetrofitBuilderDefinition : (Scope, DefinitionParameters) -> RetrofitBuilder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RetrofitBuilder {
        // Asks for the client registered as okHttpAuth; each of these three lookups fails if its
        // name is not registered.
        val okHttpClient = scope.get<OkHttpClient>(named("okHttpAuth"))
        val gsonFactory = scope.get<Converter.Factory>(named("gsonFactory"))
        val liveDataFactory = scope.get<CallAdapter.Factory>(named("liveDataFactory"))
        return RetrofitBuilder(okHttpClient, gsonFactory, liveDataFactory)
    }
}
