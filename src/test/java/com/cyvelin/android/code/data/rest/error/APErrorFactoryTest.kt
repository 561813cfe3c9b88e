/*
 * Checks how APErrorFactory.create maps three kinds of input to exception types: SocketHandler
 * codes, Retrofit error responses by HTTP status, and parsed API error bodies that carry only an
 * error string. The timeout and unknown-status exceptions also keep the input code in their code
 * field.
 */
package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.automation.network.SocketHandler
import com.cyvelin.android.code.base.data.rest.result.AppyAPIErrorResult
import com.google.gson.Gson
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import retrofit2.Response

class APErrorFactoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun socketAndHttpFailuresMapToTheirErrorTypes() {
        assertTrue(APErrorFactory.create(SocketHandler.AUTHENTICATION_FAILED) is APAuthenticationFailedException)
        assertTrue(APErrorFactory.create(SocketHandler.DISCONNECTED_BY_PEER) is APGatewayRejectedException)
        val timeout = APErrorFactory.create(SocketHandler.CONNECTION_TIMEOUT)
        assertTrue(timeout is APConnectionTimeoutException)
        assertEquals(SocketHandler.CONNECTION_TIMEOUT, timeout.code)
        assertTrue(APErrorFactory.create(SocketHandler.FAILED_TO_READ) is APUnknownConnectionErrorException)

        // HTTP 401 maps to the same authentication failure type as the socket code, while 503
        // falls through to the unknown type with 503 kept as its code.
        assertTrue(APErrorFactory.create(Response.error<Any>(401, "".toResponseBody())) is APAuthenticationFailedException)
        val other = APErrorFactory.create(Response.error<Any>(503, "".toResponseBody()))
        assertTrue(other is APUnknownErrorException)
        assertEquals(503, other.code)
    }

    @Test
    fun apiErrorWithoutDescriptionKeepsItsErrorType() {
        // Builds a body with status code 400 and only an error string under data, with no
        // description field.
        fun create(error: String) = APErrorFactory.create(
            Gson().fromJson("""{"status":{"code":400},"data":{"error":"$error"}}""", AppyAPIErrorResult::class.java))

        assertTrue(create("authentication_failed") is APAuthenticationFailedException)
        assertTrue(create("gateway_rejected") is APGatewayRejectedException)
        assertTrue(create("something_else") is APConnectionTimeoutException)
    }
}
