/*
 * Handles the token in two stages: an expiry check through TokenManager.validToken before sending,
 * then a refresh through RefreshTokenManager.refresh when the server still answers 401.
 */
package com.dranoria.android.tokeninterceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the stored token of [key] to each request (where ConfigInterceptor says). A token that has
 * run out is refreshed first; a 401 answer gets one refresh and one retry, and a second 401 ends in
 * RefreshTokenExpired. Made without context and key, it uses those of the last
 * RefreshTokenManager.init.
 */
class ExpiredTokenInterceptor @JvmOverloads constructor(
    private val context: Context? = null,
    private val key: String? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Constructor values win over those from RefreshTokenManager.init; with neither, the call
        // fails before reaching the network.
        val context = (context ?: RefreshTokenManager.lastContext) ?: throw NotFoundTokenException()
        val key = (key ?: RefreshTokenManager.lastKey) ?: throw NotFoundTokenException()
        val token = TokenManager.validToken(context, key)
        val response = chain.proceed(withToken(chain.request(), token))
        // Any answer other than 401 is returned untouched, other errors included.
        if (response.code != 401) return response
        // Closed before the retry so its connection is released.
        response.close()
        // The token that drew the 401 is passed as stale, so if a parallel request already
        // refreshed it, the stored token is reused without another call. chain.request() is the
        // original request, so the token is replaced, not added twice.
        val retried = chain.proceed(withToken(chain.request(), RefreshTokenManager.refresh(context, key, token)))
        if (retried.code == 401) {
            retried.close()
            throw RefreshTokenExpired()
        }
        return retried
    }

    /**
     * header and setQueryParameter both replace an existing value, so one token ends up in the
     * request.
     */
    private fun withToken(request: Request, token: String): Request = when (ConfigInterceptor.paramType) {
        TokenRequestParamType.Header -> request.newBuilder().header(ConfigInterceptor.paramName, token).build()
        TokenRequestParamType.Query -> request.newBuilder()
            .url(request.url.newBuilder().setQueryParameter(ConfigInterceptor.paramName, token).build()).build()
    }
}
