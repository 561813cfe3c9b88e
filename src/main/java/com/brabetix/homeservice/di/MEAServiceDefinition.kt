/*
 * Produces the MEAService Retrofit implementation when Koin resolves this definition; the
 * definition parameters are ignored. It uses the retrofitAuthRxJava2 RetrofitBuilder's client,
 * converter and call adapter, and takes its base URL from SERVER_URL.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.MEAService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MEAServiceDefinition : Function2<Scope, DefinitionParameters, MEAService> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): MEAService {
        val builder = scope.get<RetrofitBuilder>(
            qualifier = named("retrofitAuthRxJava2")
        )
        // Retrofit rejects a base URL whose path lacks a trailing slash, so SERVER_URL must end in
        // one.
        val url = scope.getProperty<String>("SERVER_URL")
        return Retrofit.Builder()
            .client(builder.okHttpClient)
            .baseUrl(url)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(builder.converterFactory)
            .addCallAdapterFactory(builder.adapterFactory)
            .build().create(MEAService::class.java)
    }
}
