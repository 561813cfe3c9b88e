/*
 * Reads failed network calls into an HTTP status or an ErrorMessage of code and text. Every other
 * helper goes through getErrorMessage, which parses the error body with Gson and falls back to the
 * status code and reason when the body is missing or unreadable.
 */
package com.brabetix.homeservice.util

import com.brabetix.homeservice.model.api.ErrorMessage
import com.google.gson.Gson
import retrofit2.HttpException

/**
 * The HTTP status of a failed call, or -1 when the throwable is not an HTTP error.
 */
fun Throwable.getHttpCode(): Int = (this as? HttpException)?.code() ?: -1

val Throwable.httpCode: Int
    @JvmName("httpCodeOf") get() = getHttpCode()

/**
 * The backend's error body {"code", "message"}; for an HTTP error without one, the status code and
 * its reason; for any other throwable, an empty code and its message. The body can be read only
 * once.
 */
fun Throwable.getErrorMessage(): ErrorMessage {
    // Non-HTTP failures, such as a lost connection, have no body to read.
    if (this !is HttpException) return ErrorMessage("", message)
    val body = try {
        // A missing body and malformed JSON both end as null here.
        Gson().fromJson(response()?.errorBody()?.string(), ErrorMessage::class.java)
    } catch (e: Exception) {
        null
    }
    // Gson leaves absent fields null whatever the Kotlin type says.
    val code = body?.code?.takeIf { it.isNotEmpty() } ?: code().toString()
    // E.g. a 500 whose body has only a message yields code "500" with that message.
    return ErrorMessage(code, body?.message ?: message())
}

@JvmName("getErrorMessageOf")
fun getErrorMessage(throwable: Throwable): ErrorMessage = throwable.getErrorMessage()

/**
 * The backend's error code, which screens map to their stored messages.
 */
fun Throwable.getHttpCodeAPI(): String = getErrorMessage().code

/**
 * The text to show for a failed call: the backend's message for an HTTP error, else the
 * throwable's own message.
 */
fun Throwable.showHttpError(): String =
        if (this is HttpException) getErrorMessage().message ?: "" else message ?: ""

@JvmName("showHttpErrorOf")
fun showHttpError(throwable: Throwable): String = throwable.showHttpError()
