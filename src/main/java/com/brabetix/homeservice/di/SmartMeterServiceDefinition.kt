/*
 * Builds the SmartMeterService Retrofit proxy for Koin from the retrofitAuthCoroutine
 * RetrofitBuilder and the SERVER_URL property. Each call to invoke constructs a fresh Retrofit
 * instance but reuses the builder's OkHttp client.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.SmartMeterService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SmartMeterServiceDefinition : Function2<Scope, DefinitionParameters, SmartMeterService> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SmartMeterService {
        val builder = scope.get<RetrofitBuilder>(
                qualifier = named("retrofitAuthCoroutine")
        )
        val url = scope.getProperty<String>("SERVER_URL")
        // Converter order matters: Retrofit asks NullOnEmptyConverterFactory first and falls back
        // to the builder's converter only when that factory returns no converter for a type.
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(url)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build().create(SmartMeterService::class.java)
    }
}
