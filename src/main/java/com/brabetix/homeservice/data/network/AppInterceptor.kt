/*
 * Adds app version and platform headers to every outgoing request and returns responses with codes
 * 200 to 399 unchanged. For other codes it reads the body text to report the failure to analytics,
 * then rebuilds the response around that text because reading consumes the original body.
 */
package com.brabetix.homeservice.data.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("app-version", "48.8.1")
                .addHeader("app-platform", "ANDROID")
                .build()
        )

        if (response.code in 200..399) return response

        val url = chain.request().url.toUrl().toString() ?: ""
        val status = response.code
        val message = try {
            response.body?.string()
        } catch (e: Exception) {
            null
        }

        // Report every failure except a 409 from citizen verification
        if (!url.contains("/verify/citizen") || status != 409) {
            AnalyticProvider.sendError(url, status, message)
        }

        // The new body keeps the original content type so callers can still parse the error text.
        return response.newBuilder().body(
            ResponseBody.create(
                response.body?.contentType() ?: null,
                message.toString()
            )
        ).build()
    }

    /**
     * Asks only for a cached response, accepting one up to 60*60*24 = 86400 seconds stale.
     */
    private fun offlineRequest(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Cache-Control", "public, only-if-cached,max-stale=" + 60 * 60 * 24)
            .build()
        return chain.proceed(request)
    }
}
