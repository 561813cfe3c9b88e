package com.dranoria.android.tokeninterceptor

import java.io.IOException

// IOExceptions, so that OkHttp hands them to the caller of a request like any failed call.

/** No token is stored for the key: the user has to log in first. */
class NotFoundTokenException(message: String = "No token stored") : IOException(message)

/** The refresh call failed: no refresh setup, a network error or an answer without a token. */
class RefreshTokenException(message: String, cause: Throwable? = null) : IOException(message, cause)

/** The refresh token has run out or the server no longer takes the refreshed token: log in again. */
class RefreshTokenExpired(message: String = "Refresh token expired") : IOException(message)
