/*
 * Adds an Accept-Language header to every outgoing request. The value is read from
 * ApiRepositoryProvider.getLanguage on each request, so a language change applies to the next
 * call.
 */
package com.brabetix.homeservice.data.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's language (ApiRepositoryProvider.getLanguage, from the Store locale) as
 * Accept-Language on every request. The context is not needed for that.
 */
class AcceptLanguageInterceptor(val context: Context? = null) : Interceptor {
    /**
     * header() replaces any Accept-Language value already set on the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder()
                    .header("Accept-Language", ApiRepositoryProvider.getLanguage())
                    .build())
}
