/*
 * Supplies Koin with a ParkingService backed by Retrofit, built from the retrofitAuthCoroutine
 * RetrofitBuilder and the SERVER_URL property, and ignores the definition parameters. A new
 * Retrofit instance is built on each invocation.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.ParkingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ParkingServiceDefinition : Function2<Scope, DefinitionParameters, ParkingService> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ParkingService {
        // The qualifier picks which registered RetrofitBuilder is used, so this service gets that
        // builder's client and call adapter rather than the retrofitAuthRxJava2 one's.
        val builder = scope.get<RetrofitBuilder>(
            qualifier = named("retrofitAuthCoroutine")
        )
        val url = scope.getProperty<String>("SERVER_URL")
        return Retrofit.Builder()
            .client(builder.okHttpClient)
            .baseUrl(url)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(builder.converterFactory)
            .addCallAdapterFactory(builder.adapterFactory)
            .build().create(ParkingService::class.java)
    }
}
