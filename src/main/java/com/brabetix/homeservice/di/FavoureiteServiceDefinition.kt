/*
 * Builds the FavoureiteService client from the RetrofitBuilder bound to the retrofitAuthRxJava2
 * qualifier. Its OkHttp client, converter factory and call adapter factory are copied onto a fresh
 * Retrofit whose base URL is the SERVER_URL Koin property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.FavoureiteService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object FavoureiteServiceDefinition : Function2<Scope, DefinitionParameters, FavoureiteService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoureiteService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        // The cast fails if SERVER_URL is not a String. The parameters argument is never read.
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(FavoureiteService::class.java)
    }
}
