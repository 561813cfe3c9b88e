/*
 * Exercises two network pieces without a server. MockInterceptor answers some request paths itself
 * with fixed JSON and forwards all others down the chain. NullOnEmptyConverterFactory turns an
 * empty response body into null ahead of Gson. FakeChain records whatever reaches proceed, so a
 * null sent shows the interceptor answered on its own.
 */
package com.brabetix.homeservice.data.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class InterceptorsTest {

    /** A chain whose server answers "server" and remembers the request it was sent. */
    private class FakeChain(private val request: Request) : Interceptor.Chain {
        /**
         * Set only by proceed; it stays null when the interceptor never forwards.
         */
        var sent: Request? = null
        override fun request() = request
        override fun proceed(request: Request): Response {
            sent = request
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("server".toResponseBody()).build()
        }
        /**
         * Members beyond request and proceed give fixed answers, and call throws if anything asks
         * for it.
         */
        override fun connection() = null
        override fun call() = throw UnsupportedOperationException()
        override fun connectTimeoutMillis() = 0
        override fun withConnectTimeout(timeout: Int, unit: TimeUnit) = this
        override fun readTimeoutMillis() = 0
        override fun withReadTimeout(timeout: Int, unit: TimeUnit) = this
        override fun writeTimeoutMillis() = 0
        override fun withWriteTimeout(timeout: Int, unit: TimeUnit) = this
    }

    /**
     * The host is never contacted, since FakeChain answers everything; only the path decides what
     * MockInterceptor does.
     */
    private fun get(path: String) = Request.Builder().url("http://127.0.0.1/$path").build()

    @Test
    fun mockInterceptorAnswersItsPathsAndPassesTheRest() {
        val tags = FakeChain(get("me/projects/p1/marketplace/tags"))
        assertTrue(MockInterceptor().intercept(tags).body!!.string().contains("\"Vehicle\""))
        // The tags path is answered without proceeding, so nothing was sent on.
        assertNull(tags.sent)

        val questions = FakeChain(get("me/units/u1/partners/brabetix/events/e1/questions"))
        assertEquals(mockEventQuestions.trimIndent(), MockInterceptor().intercept(questions).body!!.string())

        val other = FakeChain(get("me/units/u1/mailboxes"))
        assertEquals("server", MockInterceptor().intercept(other).body!!.string())
        // An unmatched path is forwarded unchanged: the same request object reaches proceed and
        // the chain's "server" body comes back.
        assertEquals(other.request(), other.sent)
    }

    data class Item(val name: String)

    @Test
    fun nullOnEmptyConverterGivesNullForAnEmptyBodyOnly() {
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        /**
         * responseBodyConverter returns a converter of unknown output type, and the cast lets
         * convert return a nullable Item. NullOnEmptyConverterFactory is added before Gson, so
         * Retrofit asks it first.
         */
        @Suppress("UNCHECKED_CAST")
        val converter = retrofit.responseBodyConverter<Item>(Item::class.java, arrayOf()) as retrofit2.Converter<ResponseBody, Item?>
        val json = "application/json".toMediaType()
        /**
         * An empty body gives null, while a JSON body still reaches Gson and becomes an Item.
         */
        assertNull(converter.convert("".toResponseBody(json)))
        assertEquals(Item("a"), converter.convert("""{"name":"a"}""".toResponseBody(json)))
    }
}
