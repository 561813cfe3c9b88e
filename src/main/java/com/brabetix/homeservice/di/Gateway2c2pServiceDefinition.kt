/*
 * Produces the Gateway2c2pService client by reusing the OkHttp client and factories of the
 * RetrofitBuilder registered as retrofitAuthCoroutine. The base URL comes from the SERVER_URL
 * property, so that property must be set before this definition resolves.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.Gateway2c2pService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object Gateway2c2pServiceDefinition : Function2<Scope, DefinitionParameters, Gateway2c2pService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Gateway2c2pService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthCoroutine")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(Gateway2c2pService::class.java)
    }
}
