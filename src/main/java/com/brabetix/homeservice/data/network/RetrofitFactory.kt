/*
 * Builds the app's Retrofit instances from one configured OkHttp builder, each with RxJava2 call
 * adapters and Gson conversion. instance uses endpoint on first access, while the two fixed-URL
 * instances are built as soon as the object initializes.
 */
package com.brabetix.homeservice.data.network

import android.content.pm.ApplicationInfo
import com.facebook.FacebookSdk
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /**
     * Null when the SDK reports no cache dir, and then the clients run without an HTTP cache; 10 *
     * 1024 * 1024 is 10,485,760 bytes.
     */
    val cache: Cache? = FacebookSdk.getCacheDir()?.let {
        Cache(it, 10 * 1024 * 1024) // 10 MB
    }

    /**
     * Read only once, when instance is first accessed, so it has to be set before then; later
     * changes never reach instance.
     */
    var endpoint: String = ""

    val httpClient: OkHttpClient.Builder = run {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level =
                if ((FacebookSdk.getApplicationContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    HttpLoggingInterceptor.Level.BODY
                else
                    HttpLoggingInterceptor.Level.NONE
        // Keep auth tokens out of the request log
        interceptor.redactHeader("Authorization")

        val httpClient = OkHttpClient.Builder()
        // Added first, so the logger is the outermost interceptor and records each request before
        // AppInterceptor runs on it.
        httpClient.addInterceptor(interceptor)
        httpClient.addInterceptor(AppInterceptor())
        httpClient.cache(cache)
        httpClient.connectTimeout(5, TimeUnit.MINUTES)
        httpClient.writeTimeout(5, TimeUnit.MINUTES)
        httpClient.readTimeout(5, TimeUnit.MINUTES)

        httpClient
    }

    val instance: Retrofit by lazy {
        Retrofit.Builder().
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).
                baseUrl(endpoint)
                .build()
    }

    /**
     * Each of the three build() calls makes a separate OkHttpClient from the same builder, but all
     * of them share the one cache object.
     */
    var instanceOnionShack: Retrofit = Retrofit.Builder().
            addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
            addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).
            baseUrl("https://graph-na02-useast1.api.smartthings.com/api/smartapps/installations/")
            .build()

    var instanceFCM: Retrofit = Retrofit.Builder().
            addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
            addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).
            baseUrl("https://fcm.googleapis.com/fcm/")
            .build()
}
