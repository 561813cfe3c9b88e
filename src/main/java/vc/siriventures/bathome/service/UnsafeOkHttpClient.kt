/*
 * Builds the OkHttpClient for the gateway and keeps its cookies in the default shared preferences
 * of the given context. getUnsafeOkHttpClient chains three interceptors in a fixed order: one adds
 * the project-code header, AddCookiesInterceptor gets the same context, and receivedCookies stores
 * the cookies from each response. Every call builds a new client. username and password are held
 * as properties but are not read here.
 */
package vc.siriventures.bathome.service

import android.annotation.SuppressLint
import android.content.Context
import android.preference.PreferenceManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Client for the BAtHome gateway, which serves its LAN (private) address with a self-signed
 * certificate: it accepts any certificate and host name. It sends the project code with every
 * request, keeps the session cookies the gateway sets on login (under
 * AddCookiesInterceptor.PREF_COOKIES) and sends them back with every later request.
 */
class UnsafeOkHttpClient(val projectCode: String, val username: String, val password: String) {

    fun getUnsafeOkHttpClient(context: Context): OkHttpClient {
        val trustAll = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
            @SuppressLint("TrustAllX509TrustManager")
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

            @SuppressLint("TrustAllX509TrustManager")
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustAll), SecureRandom())

        // Interceptors run in the order they are added, so receivedCookies, added last, sees each
        // response before the two interceptors above it do.
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustAll)
            .hostnameVerifier { _, _ -> true }
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("project-code", projectCode).build())
            }
            .addInterceptor(AddCookiesInterceptor(context))
            .addInterceptor(receivedCookies(context))
            .build()
    }

    /**
     * The stored set is replaced, not merged. For example, Set-Cookie headers "a=1; Path=/" and
     * "b=2; HttpOnly" store {a=1, b=2} and drop any cookie kept before. A response without
     * Set-Cookie leaves the stored set as it is.
     */
    private fun receivedCookies(context: Context) = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(AddCookiesInterceptor.PREF_COOKIES, HashSet(cookies.map { it.substringBefore(';') }))
                .apply()
        }
        // The response is passed on unchanged; only its headers were read.
        response
    }
}
