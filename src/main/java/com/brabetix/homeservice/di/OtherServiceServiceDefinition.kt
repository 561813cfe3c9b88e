/*
 * Creates OtherServiceService through a Retrofit instance assembled from the retrofitAuthRxJava2
 * RetrofitBuilder's OkHttp client and factories. The SERVER_URL Koin property supplies the base
 * address.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.OtherServiceService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object OtherServiceServiceDefinition : Function2<Scope, DefinitionParameters, OtherServiceService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OtherServiceService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(OtherServiceService::class.java)
    }
}
