package vc.siriventures.bathome.service

import android.content.Context
import android.preference.PreferenceManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Client for the BAtHome gateway, with the platform's certificate and host name checks. It sends the
 * project code with every request, keeps the session cookies the gateway sets on login (under
 * AddCookiesInterceptor.PREF_COOKIES) and sends them back with every later request.
 */
class UnsafeOkHttpClient(val projectCode: String, val username: String, val password: String) {

    fun getUnsafeOkHttpClient(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("project-code", projectCode).build())
            }
            .addInterceptor(AddCookiesInterceptor(context))
            .addInterceptor(receivedCookies(context))
            .build()
    }

    private fun receivedCookies(context: Context) = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(AddCookiesInterceptor.PREF_COOKIES, HashSet(cookies.map { it.substringBefore(';') }))
                .apply()
        }
        response
    }
}
