/*
 * Builds the VisitorPassService Retrofit interface the same way as the ApiAuthService definition,
 * from the "retrofitAuthRxJava2" bundle and the SERVER_URL Koin property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.VisitorPassService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val visitorPassServiceDefinition: Scope.(DefinitionParameters) -> VisitorPassService = {
    get<RetrofitBuilder>(named("retrofitAuthRxJava2")).let {
        // A new Retrofit instance is built each time this lambda runs, though its client and
        // factories are the shared singletons. Retrofit's baseUrl throws if SERVER_URL does not
        // end in a slash.
        Retrofit.Builder()
            .client(it.okHttpClient)
            .baseUrl(getProperty<String>("SERVER_URL"))
            .addConverterFactory(NullOnEmptyConverterFactory()) // Return an empty response as null object
            .addConverterFactory(it.converterFactory)
            .addCallAdapterFactory(it.adapterFactory)
            .build()
            .create(VisitorPassService::class.java)
    }
}
