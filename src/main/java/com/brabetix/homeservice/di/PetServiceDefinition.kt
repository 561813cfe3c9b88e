/*
 * Gives Koin a PetService built on the retrofitAuthRxJava2 RetrofitBuilder: the same OkHttp client
 * and adapter factory, plus a null-on-empty converter placed first, with the base URL taken from
 * SERVER_URL.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.PetService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object PetServiceDefinition : Function2<Scope, DefinitionParameters, PetService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PetService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(PetService::class.java)
    }
}
