/*
 * Checks ExpiredTokenInterceptor against a local server that has a refresh endpoint and a
 * protected endpoint accepting only one given token. call sets up both endpoints, configures the
 * header that carries the token, registers the refresh request template and stores a starting
 * token pair. It then makes one request through an OkHttp client with the interceptor. The
 * recorded refresh bodies show how often the interceptor refreshed.
 */
package com.dranoria.android.tokeninterceptor

import com.dranoria.android.tokeninterceptor.model.RequestHeader
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ExpiredTokenInterceptorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Each entry is a refresh body and its Authorization header, joined by a space.
     */
    private val refreshBodies = mutableListOf<String>()

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    private fun call(acceptedToken: String): String {
        server.createContext("/refresh") { ex ->
            refreshBodies += ex.requestBody.readBytes().toString(Charsets.UTF_8) + " " + ex.requestHeaders.getFirst("Authorization")
            // Every refresh hands out the token new and the refresh token r2.
            val answer = """{"accessToken":"new","refreshToken":"r2","expiresIn":600,"refreshExpiresIn":3600}""".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong()); ex.responseBody.use { it.write(answer) }
        }
        server.createContext("/keys") { ex ->
            val ok = ex.requestHeaders.getFirst("akuvox-token") == acceptedToken
            val answer = (if (ok) "key" else "denied").toByteArray()
            ex.sendResponseHeaders(if (ok) 200 else 401, answer.size.toLong()); ex.responseBody.use { it.write(answer) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        // The token is sent in the header named here on each request.
        ConfigInterceptor.initTokenParamTypeToRequest(TokenRequestParamType.Header, "akuvox-token")
        RefreshTokenManager.init(context, "AKUVOX", "$base/refresh", "POST",
            """{"refreshToken":"{{refreshToken}}"}""", listOf(RequestHeader("Authorization", "app")))
        // The request starts with the token old, which the protected endpoint refuses.
        RefreshTokenManager.updateToken(context, "AKUVOX", "old", "r1", 600, 3600)
        val client = OkHttpClient.Builder().addInterceptor(ExpiredTokenInterceptor(context, "AKUVOX")).build()
        return client.newCall(Request.Builder().url("$base/keys").build()).execute().use { it.body!!.string() }
    }

    @Test
    fun refusedTokenIsRefreshedOnceAndTheRequestRetried() {
        // old is refused, the refresh returns new, and the retry with it succeeds.
        assertEquals("key", call(acceptedToken = "new"))

        assertEquals(listOf("""{"refreshToken":"r1"} app"""), refreshBodies)
        // The new refresh token is saved in the preferences under the same name.
        assertEquals("r2", TokenManager.prefs(context, "AKUVOX").getString(TokenManager.REFRESH_TOKEN, ""))
    }

    @Test
    fun refusedAgainAfterTheRefreshGivesUpWithRefreshTokenExpired() {
        try {
            // The token is refused both before and after the refresh.
            call(acceptedToken = "never")
            fail()
        } catch (e: RefreshTokenExpired) {
            // There is only one refresh: a second refusal ends in RefreshTokenExpired rather than
            // another refresh.
            assertEquals(1, refreshBodies.size)
        }
    }
}
