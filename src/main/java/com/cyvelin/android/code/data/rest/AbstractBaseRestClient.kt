/*
 * Builds Retrofit service proxies from one shared Retrofit builder and one shared OkHttp client
 * builder, using the subclass's Gson for JSON. Every createService overload ends in the
 * interceptor overload. That one swaps the auth interceptor on the shared OkHttp builder, builds a
 * new client and creates the service. Subclasses supply baseUrl and gson, and both are read while
 * the base constructor runs.
 */
package com.cyvelin.android.code.data.rest

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.raldevik.bemynt.helpers.ConstantHelper
import java.io.IOException
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class AbstractBaseRestClient internal constructor(protected var context: Context) {

    protected var retrofitBuilder: Retrofit.Builder
    protected var httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    abstract val baseUrl: String

    abstract val gson: Gson

    /**
     * This runs in the base constructor before subclass fields are set, so overrides of baseUrl
     * and gson must not rely on subclass state. RestClient's getters compute their values on each
     * read.
     */
    init {
        retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
    }

    open fun <S> createService(serviceClass: Class<S>): S {
        return createService(serviceClass, null, null)
    }

    open fun <S> createService(serviceClass: Class<S>, username: String?, password: String?): S {
        // Basic auth is used only when both username and password are non-empty. For example, user
        // "a" with an empty password builds the service without an auth header.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            val authToken = Credentials.basic(username!!, password!!)
            return createService(serviceClass, AuthenticationInterceptor("Authorization", authToken))
        }

        return createService(serviceClass, null)
    }

    open fun <S> createService(serviceClass: Class<S>, authenticationInterceptor: AuthenticationInterceptor?): S {
        // Removes any earlier auth interceptor so the shared builder never sends two
        // Authorization headers from successive calls, nor an earlier one for a service built
        // without auth.
        val iterator = httpClientBuilder.interceptors().iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry is AuthenticationInterceptor) {
                iterator.remove()
            }
        }

        if (authenticationInterceptor != null) {
            httpClientBuilder.addInterceptor(authenticationInterceptor)
        }
        // The base URL is set again on every call, from ConstantHelper.controlApiDomain rather
        // than from baseUrl.
        retrofitBuilder.baseUrl(ConstantHelper.controlApiDomain)
        // Each call builds a new client, so later interceptor swaps do not change services that
        // were already created.
        retrofitBuilder.client(httpClientBuilder.build())

        return retrofitBuilder.build().create(serviceClass)
    }

    /**
     * Sets the given header on every request and replaces any existing value with the same name.
     */
    class AuthenticationInterceptor(internal var key: String, internal var authToken: String) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            val builder = original.newBuilder()
                    .header(key, authToken)

            val request = builder.build()

            // Logs only the header names, not their values.
            Log.i("SSA", "Request Header names = " + request.headers.names().toString())

            return chain.proceed(request)
        }
    }

    companion object {

        val TAG = "RestClient"
    }


}
