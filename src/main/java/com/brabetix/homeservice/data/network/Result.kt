package com.brabetix.homeservice.data.network

import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

/**
 * Outcome of a call: Ok with the body, Error for a non-2xx answer, Exception when no answer came.
 */
sealed class Result<out T> {
    class Ok<out T>(val value: T, val response: Response<*>) : Result<T>()
    class Error(val exception: HttpException, val response: Response<*>) : Result<Nothing>()
    class Exception(val exception: Throwable) : Result<Nothing>()
}

/**
 * Awaits the call and wraps its outcome; never throws for HTTP or I/O failures.
 */
suspend fun <T> Deferred<Response<T>>.awaitResult(): Result<T> {
    return try {
        val response = await()
        @Suppress("UNCHECKED_CAST")
        if (response.isSuccessful) Result.Ok(response.body() as T, response)
        else Result.Error(HttpException(response), response)
    } catch (e: Throwable) {
        Result.Exception(e)
    }
}

/**
 * Returns null for Error and Exception alike, and also for an Ok whose value is null.
 */
fun <T> Result<T>.getOrNull(): T? {
    val ok = (if (this is Result.Ok) this else null) ?: return null
    return ok.value
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> Result<T>.getOrDefault(default: T): T {
    return getOrNull() ?: default
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T> Result<T>.getOrThrow(throwable: Throwable? = null): T {
    return when (this) {
        is Result.Ok -> value
        is Result.Error -> throw throwable ?: exception
        is Result.Exception -> throw throwable ?: exception
    }
}
