/*
 * Adds each cookie string stored under PREF_COOKIES in the default shared preferences as its own
 * Cookie header on every outgoing request, then passes the rebuilt request down the OkHttp chain.
 */
package vc.siriventures.bathome.service

import android.content.Context
import android.preference.PreferenceManager

import okhttp3.Interceptor
import okhttp3.Response

class AddCookiesInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val prefCookies = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getStringSet(PREF_COOKIES, HashSet<String>()) as HashSet<String>

        // An empty or missing set adds no header, and the request goes out unchanged.
        for (cookie in prefCookies) {
            requestBuilder.addHeader("Cookie", cookie)
        }

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        val PREF_COOKIES = "PREF_COOKIES"
    }
}
