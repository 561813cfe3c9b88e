/*
 * Builds PaymentService from the RetrofitBuilder registered as retrofitAuthRxJava2, reusing its
 * OkHttp client, converter and call adapter factories with a base URL read from the SERVER_URL
 * property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.PaymentService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object PaymentServiceDefinition : Function2<Scope, DefinitionParameters, PaymentService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentService {
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        // A fresh Retrofit is assembled on each invoke. The parameters passed by Koin play no
        // part, and a non-String SERVER_URL makes the cast throw.
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(PaymentService::class.java)
    }
}
