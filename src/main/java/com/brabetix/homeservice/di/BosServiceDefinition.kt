/*
 * Creates the BosService Retrofit client for Koin, which passes its scope to invoke when it
 * resolves this definition. A RetrofitBuilder looked up by qualifier supplies the HTTP client,
 * converter and call adapter, and the SERVER_URL property supplies the base URL.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.BosService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BosServiceDefinition : Function2<Scope, DefinitionParameters, BosService> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): BosService {
        val builder = scope.get<RetrofitBuilder>(
            qualifier = named("retrofitAuthRxJava2")
        )
        val url = scope.getProperty<String>("SERVER_URL")
        // Retrofit consults converter factories in insertion order, so NullOnEmptyConverterFactory
        // sees each body type before the builder's converter.
        return Retrofit.Builder()
            .client(builder.okHttpClient)
            .baseUrl(url)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(builder.converterFactory)
            .addCallAdapterFactory(builder.adapterFactory)
            .build().create(BosService::class.java)
    }
}
