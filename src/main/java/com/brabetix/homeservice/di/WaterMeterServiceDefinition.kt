/*
 * Supplies the WaterMeterService client by combining the retrofitAuthRxJava2 RetrofitBuilder's
 * OkHttp client, converter and call adapter factories with the SERVER_URL base address on a newly
 * built Retrofit.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.WaterMeterService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object WaterMeterServiceDefinition : Function2<Scope, DefinitionParameters, WaterMeterService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WaterMeterService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        // Every resolution creates a separate Retrofit and proxy. The cast of SERVER_URL throws if
        // the property is absent or is not a String.
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(WaterMeterService::class.java)
    }
}
