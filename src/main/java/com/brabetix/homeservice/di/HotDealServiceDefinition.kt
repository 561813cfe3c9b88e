/*
 * Resolves the HotDealService API by pairing the retrofitAuthRxJava2 RetrofitBuilder's client and
 * factories with the SERVER_URL base address. Each call to invoke builds and returns a separate
 * Retrofit proxy.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.HotDealService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object HotDealServiceDefinition : Function2<Scope, DefinitionParameters, HotDealService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HotDealService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(HotDealService::class.java)
    }
}
