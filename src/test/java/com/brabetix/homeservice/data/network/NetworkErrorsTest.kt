/*
 * Checks the util extensions that turn a failure into an HTTP status, a backend error code and a
 * message to show. Retrofit HttpExceptions are built around a chosen JSON body, and a plain
 * IOException shows the result when there is no response at all.
 */
package com.brabetix.homeservice.data.network

import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.getHttpCode
import com.brabetix.homeservice.util.getHttpCodeAPI
import com.brabetix.homeservice.util.httpCode
import com.brabetix.homeservice.util.showHttpError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class NetworkErrorsTest {

    /**
     * Response.error makes a failed response carrying this body as its error body, which is what
     * the helpers read.
     */
    private fun httpError(code: Int, body: String) =
            HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun backendErrorBodyGivesCodeAndMessage() {
        val error = httpError(409, """{"code":"INVITE_CODE_USED","message":"Code already used"}""")
        assertEquals(409, error.getHttpCode())
        assertEquals("INVITE_CODE_USED", httpError(409, """{"code":"INVITE_CODE_USED"}""").getHttpCodeAPI())
        assertEquals("Code already used", error.showHttpError())
    }

    @Test
    fun httpErrorWithoutBodyFallsBackToStatus() {
        val message = httpError(404, "not json").getErrorMessage()
        assertEquals("404", message.code)
        // When the body isn't JSON, the code falls back to the status as text, and the message
        // falls back to the HttpException's own message, which Retrofit builds from the status and
        // "Response.error()".
        assertEquals("Response.error()", message.message)
    }

    @Test
    fun otherFailuresHaveNoHttpCode() {
        val error = IOException("timeout")
        // A non-HTTP failure has httpCode -1 and an empty code, and showHttpError gives the
        // exception's own message.
        assertEquals(-1, error.httpCode)
        assertEquals("", error.getErrorMessage().code)
        assertEquals("timeout", error.showHttpError())
    }
}
