/*
 * Resolves VoteService from the retrofitAuthRxJava2 RetrofitBuilder, reusing its OkHttp client and
 * factories, and sets the base URL to the SERVER_URL property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.VoteService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object VoteServiceDefinition : Function2<Scope, DefinitionParameters, VoteService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VoteService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(VoteService::class.java)
    }
}
