/*
 * Reads and checks the tokens that RefreshTokenManager writes, each key in its own
 * SharedPreferences file. validToken is the path shared by both callers: the interceptor on
 * OkHttp's thread, and getToken, which runs it on a private background thread and reports back on
 * the main thread.
 */
package com.dranoria.android.tokeninterceptor

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * The tokens stored per key (access token, refresh token and when each runs out; 0 = not known)
 * in the app's private preferences.
 */
object TokenManager {
    internal const val ACCESS_TOKEN = "access_token"
    internal const val REFRESH_TOKEN = "refresh_token"
    internal const val ACCESS_EXPIRES_AT = "access_expires_at"
    internal const val REFRESH_EXPIRES_AT = "refresh_expires_at"

    /**
     * One thread, so getToken calls run one after another in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Named after key, so every key has its own file, and clearing one key leaves the others
     * alone.
     */
    internal fun prefs(context: Context, key: String): SharedPreferences =
        context.applicationContext.getSharedPreferences("tokeninterceptor_$key", Context.MODE_PRIVATE)

    internal fun isRefreshExpired(prefs: SharedPreferences): Boolean {
        val expiresAt = prefs.getLong(REFRESH_EXPIRES_AT, 0)
        // With expiresAt = 5,000 and now = 5,000 the token counts as expired (>=); expiresAt = 0
        // never does.
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt
    }

    /**
     * True when there is no token for the key, or it can no longer be refreshed: a login is needed.
     */
    fun isUnAvailable(context: Context, key: String): Boolean {
        val prefs = prefs(context, key)
        // An expired access token alone does not count, since it can still be refreshed.
        return prefs.getString(ACCESS_TOKEN, "").isNullOrEmpty() || isRefreshExpired(prefs)
    }

    fun clear(context: Context, key: String) {
        // Removes only the tokens and keeps the refresh setup and field names, so a new login
        // through updateToken works without another init.
        prefs(context, key).edit()
            .remove(ACCESS_TOKEN).remove(REFRESH_TOKEN)
            .remove(ACCESS_EXPIRES_AT).remove(REFRESH_EXPIRES_AT)
            .apply()
    }

    /**
     * A usable access token, refreshed first when it has run out. Blocks on the refresh call.
     * @throws NotFoundTokenException, RefreshTokenExpired, RefreshTokenException
     */
    internal fun validToken(context: Context, key: String): String {
        val prefs = prefs(context, key)
        val token = prefs.getString(ACCESS_TOKEN, "").orEmpty()
        if (token.isEmpty()) throw NotFoundTokenException()
        val expiresAt = prefs.getLong(ACCESS_EXPIRES_AT, 0)
        // Same test as isRefreshExpired, applied to the access token; refresh rechecks the stored
        // token under its lock.
        return if (expiresAt > 0 && System.currentTimeMillis() >= expiresAt) {
            RefreshTokenManager.refresh(context, key, token)
        } else {
            token
        }
    }

    /**
     * Gives a usable access token to success, or the reason there is none to error; both are
     * called on the main thread.
     */
    fun getToken(context: Context, key: String, success: (String) -> Unit, error: (Throwable) -> Unit) {
        // The application context, so the queued task does not hold an Activity.
        val appContext = context.applicationContext
        // Posting to the main looper delivers both callbacks on the main thread, whichever thread
        // called getToken.
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            try {
                val token = validToken(appContext, key)
                main.post { success(token) }
            } catch (e: Exception) {
                main.post { error(e) }
            }
        }
    }
}
