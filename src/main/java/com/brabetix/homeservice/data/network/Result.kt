package com.brabetix.homeservice.data.network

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
