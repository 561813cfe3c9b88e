/*
 * Supplies MyPaymentService to Koin. It borrows the OkHttp client, converter and call adapter
 * factories of the RetrofitBuilder named retrofitAuthRxJava2 and sets the base URL from the
 * SERVER_URL property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.MyPaymentService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object MyPaymentServiceDefinition : Function2<Scope, DefinitionParameters, MyPaymentService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyPaymentService {
        // Changing this qualifier swaps the client and the call adapter together, and the adapter
        // must match the return types declared in MyPaymentService.
        val builder = (scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthRxJava2")))
        return Retrofit.Builder()
                .client(builder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(builder.converterFactory)
                .addCallAdapterFactory(builder.adapterFactory)
                .build()
                .create(MyPaymentService::class.java)
    }
}
