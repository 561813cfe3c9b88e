/*
 * Produces TrendyWashService by copying the OkHttp client and factories of the RetrofitBuilder
 * bound to retrofitAuthCoroutine onto a new Retrofit instance. The base address is the SERVER_URL
 * Koin property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.TrendyWashService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object TrendyWashServiceDefinition : Function2<Scope, DefinitionParameters, TrendyWashService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrendyWashService {
        // This file uses the coroutine-qualified builder rather than the RxJava2 one, so the
        // client, converter and adapter all come from that binding.
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthCoroutine")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(TrendyWashService::class.java)
    }
}
