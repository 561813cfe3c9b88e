/*
 * Keeps per-key refresh settings in the same SharedPreferences file as the tokens: init stores the
 * request template, updateResponseKey the answer's field names, and updateToken the tokens with
 * absolute expiry times. refresh, reached from the interceptor and TokenManager.validToken, reads
 * all of these back under one lock, sends the request on a private OkHttpClient and writes the new
 * tokens through updateToken. init must run for a key before its first refresh, or refresh fails
 * with RefreshTokenException.
 */
package com.dranoria.android.tokeninterceptor

import android.content.Context
import com.dranoria.android.tokeninterceptor.model.RequestHeader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * How the tokens of a key are refreshed (URL, method, body with "{{refreshToken}}" in place of the
 * refresh token, headers) and which fields of the answer hold the new tokens and their lifetimes
 * in seconds; also stores tokens after a login.
 */
object RefreshTokenManager {
    /**
     * Keys in the per-key preferences file; they sit beside TokenManager's token keys, so their
     * names must not collide with those.
     */
    private const val URL = "refresh_url"
    private const val METHOD = "refresh_method"
    private const val BODY = "refresh_body"
    private const val HEADERS = "refresh_headers"
    private const val ACCESS_KEY = "key_access"
    private const val REFRESH_KEY = "key_refresh"
    private const val EXPIRES_KEY = "key_expires"
    private const val REFRESH_EXPIRES_KEY = "key_refresh_expires"
    /**
     * Every occurrence in the body template is replaced by the stored refresh token, as raw text.
     */
    private const val PLACEHOLDER = "{{refreshToken}}"

    /**
     * A separate client with no interceptors, so the refresh call never passes through
     * ExpiredTokenInterceptor and cannot recurse into it; it is created on first use.
     */
    private val client by lazy { OkHttpClient() }
    /**
     * One lock for all keys, so refreshes of different keys also run one at a time.
     */
    private val lock = Any()

    /** The context and key of the last init, used by an ExpiredTokenInterceptor made without them. */
    @Volatile
    internal var lastContext: Context? = null
    @Volatile
    internal var lastKey: String? = null

    /**
     * Saves the refresh template for key and makes this context and key the default for
     * interceptors built without them; a later init for another key replaces that default.
     */
    fun init(context: Context, key: String, url: String, method: String, bodyJson: String, headers: List<RequestHeader>) {
        val headerArray = JSONArray()
        // Headers are stored as a JSON array of key/value objects, the form refresh parses back.
        headers.forEach { headerArray.put(JSONObject().put("key", it.key).put("value", it.value)) }
        // apply updates the in-memory preferences at once, so a refresh right after init already
        // sees the template.
        TokenManager.prefs(context, key).edit()
            .putString(URL, url).putString(METHOD, method).putString(BODY, bodyJson)
            .putString(HEADERS, headerArray.toString())
            .apply()
        // The application context is kept, so this long-lived field does not hold an Activity.
        lastContext = context.applicationContext
        lastKey = key
    }

    /**
     * Names of the JSON fields refresh reads from the answer; unset ones fall back to accessToken,
     * refreshToken, expiresIn and refreshExpiresIn.
     */
    fun updateResponseKey(context: Context, key: String, accessTokenKey: String, refreshTokenKey: String,
                          expiresInKey: String, refreshExpiresInKey: String) {
        TokenManager.prefs(context, key).edit()
            .putString(ACCESS_KEY, accessTokenKey).putString(REFRESH_KEY, refreshTokenKey)
            .putString(EXPIRES_KEY, expiresInKey).putString(REFRESH_EXPIRES_KEY, refreshExpiresInKey)
            .apply()
    }

    /** Stores new tokens; a lifetime of 0 or less means the server gave none. */
    fun updateToken(context: Context, key: String, accessToken: String, refreshToken: String,
                    expiresIn: Long, refreshExpiresIn: Long) {
        // Lifetimes become absolute times: with now = 1,000,000 ms and expiresIn = 3600, the
        // access token runs out at 1,000,000 + 3,600,000 = 4,600,000; 0 is stored for an unknown
        // lifetime, which TokenManager treats as never running out.
        val now = System.currentTimeMillis()
        // commit, not apply, so the write has reached disk before refresh returns the new token.
        TokenManager.prefs(context, key).edit()
            .putString(TokenManager.ACCESS_TOKEN, accessToken)
            .putString(TokenManager.REFRESH_TOKEN, refreshToken)
            .putLong(TokenManager.ACCESS_EXPIRES_AT, if (expiresIn > 0) now + expiresIn * 1000 else 0)
            .putLong(TokenManager.REFRESH_EXPIRES_AT, if (refreshExpiresIn > 0) now + refreshExpiresIn * 1000 else 0)
            .commit()
    }

    /**
     * Replaces the access token [staleToken] by a refreshed one and returns it. When another call
     * already refreshed it, the stored token is returned without a new refresh.
     */
    internal fun refresh(context: Context, key: String, staleToken: String): String = synchronized(lock) {
        // All of this runs under lock, so concurrent callers holding the same stale token wait
        // here and then take the early return below.
        val prefs = TokenManager.prefs(context, key)
        val current = prefs.getString(TokenManager.ACCESS_TOKEN, "").orEmpty()
        // A cleared key has nothing to refresh, so the user has to log in.
        if (current.isEmpty()) throw NotFoundTokenException()
        // Another thread refreshed while this one waited for the lock; its result is reused, so
        // one expiry costs one network call.
        if (current != staleToken) return current
        // An unknown refresh expiry (0) counts as not expired; only a known, past expiry stops the
        // call before the network.
        if (TokenManager.isRefreshExpired(prefs)) throw RefreshTokenExpired()
        val url = prefs.getString(URL, null) ?: throw RefreshTokenException("No refresh setup for $key")
        val method = prefs.getString(METHOD, "POST") ?: "POST"
        val refreshToken = prefs.getString(TokenManager.REFRESH_TOKEN, "").orEmpty()
        val body = prefs.getString(BODY, "").orEmpty().replace(PLACEHOLDER, refreshToken)
        // GET and HEAD get no body, since OkHttp rejects a body for them; other methods send the
        // filled template as JSON.
        val request = Request.Builder().url(url)
            .method(method, if (method == "GET" || method == "HEAD") null else body.toRequestBody("application/json; charset=utf-8".toMediaType()))
        // The default "[]" adds no headers when init stored none.
        val headers = JSONArray(prefs.getString(HEADERS, "[]"))
        for (i in 0 until headers.length()) {
            headers.getJSONObject(i).let { request.header(it.getString("key"), it.getString("value")) }
        }
        // Only the exchange and body parsing are wrapped; the two own exceptions pass through
        // unchanged, and anything else, such as an IOException or an empty body that is not valid
        // JSON, becomes RefreshTokenException with the cause kept.
        val json = try {
            // use closes the response on every path, including the throws inside.
            client.newCall(request.build()).execute().use { response ->
                if (response.code == 401) throw RefreshTokenExpired()
                if (!response.isSuccessful) throw RefreshTokenException("Refresh failed: HTTP ${response.code}")
                JSONObject(response.body?.string().orEmpty())
            }
        } catch (e: RefreshTokenExpired) {
            // Rethrown as they are; the generic catch below would otherwise wrap them.
            throw e
        } catch (e: RefreshTokenException) {
            throw e
        } catch (e: Exception) {
            throw RefreshTokenException("Refresh failed: ${e.message}", e)
        }
        val accessToken = json.optString(prefs.getString(ACCESS_KEY, "accessToken") ?: "accessToken")
        // A missing access field gives an empty string from optString, which ends here without
        // touching the stored tokens.
        if (accessToken.isEmpty()) throw RefreshTokenException("Refresh answer has no access token")
        // A missing refresh token keeps the old one through the fallback, and missing lifetimes
        // become 0, that is, unknown.
        updateToken(context, key, accessToken,
            json.optString(prefs.getString(REFRESH_KEY, "refreshToken") ?: "refreshToken", refreshToken),
            json.optLong(prefs.getString(EXPIRES_KEY, "expiresIn") ?: "expiresIn", 0),
            json.optLong(prefs.getString(REFRESH_EXPIRES_KEY, "refreshExpiresIn") ?: "refreshExpiresIn", 0))
        // Value of the synchronized block, so the lock is held until the new token is stored.
        accessToken
    }
}
