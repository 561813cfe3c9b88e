/*
 * Creates the FacilityBookingNextService API client for Koin. invoke takes the RetrofitBuilder
 * registered under the retrofitAuthLiveData qualifier, reuses its OkHttp client and factories, and
 * points a new Retrofit instance at the SERVER_URL property.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import vc.siriventures.facility_booking.api.service.FacilityBookingNextService

object FacilityBookingNextServiceDefinition : Function2<Scope, DefinitionParameters, FacilityBookingNextService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FacilityBookingNextService {
        val retrofitBuilder = scope.get<RetrofitBuilder>(qualifier = named("retrofitAuthLiveData"))
        // Retrofit tries converter factories in the order they are added, so
        // NullOnEmptyConverterFactory gets each body before the shared converter. A new Retrofit
        // is built on every resolution.
        return Retrofit.Builder()
                .client(retrofitBuilder.okHttpClient)
                .baseUrl(scope.getProperty("SERVER_URL") as String)
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(retrofitBuilder.converterFactory)
                .addCallAdapterFactory(retrofitBuilder.adapterFactory)
                .build()
                .create(FacilityBookingNextService::class.java)
    }
}
