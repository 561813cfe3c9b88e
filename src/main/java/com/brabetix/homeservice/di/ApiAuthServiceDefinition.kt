/*
 * Builds the ApiAuthService Retrofit interface from the shared "retrofitAuthRxJava2" bundle: its
 * OkHttp client, converter and call adapter, with the base URL from the SERVER_URL Koin property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.ApiAuthService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val apiAuthServiceDefinition: Scope.(DefinitionParameters) -> ApiAuthService = {
    get<RetrofitBuilder>(named("retrofitAuthRxJava2")).let {
        // NullOnEmptyConverterFactory is added before the shared converter because Retrofit asks
        // converter factories in the order they were added, so it gets the first chance at each
        // body.
        Retrofit.Builder()
            .client(it.okHttpClient)
            .baseUrl(getProperty<String>("SERVER_URL"))
            .addConverterFactory(NullOnEmptyConverterFactory()) // Return an empty response as null object
            .addConverterFactory(it.converterFactory)
            .addCallAdapterFactory(it.adapterFactory)
            .build()
            .create(ApiAuthService::class.java)
    }
}
