/*
 * Assembles an OkHttpClient with a disk cache in the Facebook SDK cache directory, five-minute
 * connect, write and read timeouts, and the interceptors passed to the constructor. Those
 * interceptors are added when build() is called.
 */
package com.brabetix.homeservice.data.network

import android.content.Context

import com.facebook.FacebookSdk

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpBuilder(val context: Context, vararg val interceptors: Interceptor) {

    private val cache: Cache?
    private val loggingInterceptor: HttpLoggingInterceptor
    private val authInterceptor: FirebaseUserIdTokenInterceptor
    private val acceptLanguageInterceptor: AcceptLanguageInterceptor
    private val baseConfig: OkHttpClient.Builder

    init {
        // 10 * 1024 * 1024 is 10,485,760 bytes. With no cache directory the value is null and the
        // client runs without a cache.
        cache = FacebookSdk.getCacheDir()?.let { Cache(it, 10 * 1024 * 1024) }

        loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        authInterceptor = FirebaseUserIdTokenInterceptor()
        acceptLanguageInterceptor = AcceptLanguageInterceptor(context)

        baseConfig = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)

    }

    fun build(): OkHttpClient {
        // Interceptors run in the order they were passed, each wrapping the next.
        interceptors.forEach {
            baseConfig.addInterceptor(it)
        }
        return baseConfig.build()
    }
}
