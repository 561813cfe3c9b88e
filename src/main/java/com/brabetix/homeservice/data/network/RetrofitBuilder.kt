/*
 * Creates Retrofit service proxies for a base URL from a shared OkHttp client, converter factory
 * and call adapter factory.
 */
package com.brabetix.homeservice.data.network

import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitBuilder(
    val okHttpClient: OkHttpClient,
    val converterFactory: Converter.Factory,
    val adapterFactory: CallAdapter.Factory
    ) {
    inline fun <reified T> build(baseUrl: String): T {
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(adapterFactory)
            .build()

        return retrofit.create(T::class.java)
    }
}
