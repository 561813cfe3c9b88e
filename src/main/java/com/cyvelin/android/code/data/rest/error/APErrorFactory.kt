/*
 * Turns three kinds of failure into APError subclasses through overloaded static create methods: a
 * socket error code, a parsed API error result and a raw Retrofit response. Each overload picks a
 * subclass by code, then fills code, error and description on it before returning it. Socket
 * errors get fixed user-facing messages, while the other two overloads copy text from their
 * source.
 */
package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.automation.network.SocketHandler
import com.cyvelin.android.code.base.data.rest.error.APError
import com.cyvelin.android.code.base.data.rest.result.AppyAPIErrorResult

import retrofit2.Response

class APErrorFactory {

    companion object {

        @JvmStatic fun create(socketErrorCode : Int) : APError {
            // Every branch below replaces this initial value.
            var error: APError = APUnknownErrorException()
            if (socketErrorCode == SocketHandler.AUTHENTICATION_FAILED) {
                error = APAuthenticationFailedException()
                error.error = "Authentication failed. Please try again."
                error.description = "Authentication failed. Please try again."
            } else if (socketErrorCode == SocketHandler.CONNECTION_ERROR) {
                error = APConnectionFailedException()
                error.error = "Connection failed. Please try again."
                error.description = "Connection failed. Please try again."
            } else if (socketErrorCode == SocketHandler.DISCONNECTED_BY_PEER) {
                error = APGatewayRejectedException()
                error.error = "Socket disconnected by peer. Please try again."
                error.description = "Socket disconnected by peer. Please try again."
            } else if (socketErrorCode == SocketHandler.CONNECTION_TIMEOUT) {
                error = APConnectionTimeoutException()
                error.error = "Connection time out. Please try again."
                error.description = "Connection time out. Please try again."
            } else {
                // Any unmatched socket code becomes a connection-level unknown error, not
                // APUnknownErrorException.
                error = APUnknownConnectionErrorException()
                error.error = "Something went wrong. Please try again."
                error.description = "Something went wrong. Please try again."
            }
            // The raw socket code is kept so callers can still tell which case occurred.
            error.code = socketErrorCode
            return error
        }

        /**
         * A null status makes every check false, giving APUnknownErrorException. A null data only
         * fails the error-string checks. For example, status 400 with data null and description
         * "Bad request" falls through to the else branch and becomes APUnknownErrorException.
         */
        @JvmStatic fun create(errorResult : AppyAPIErrorResult) : APError {
            val error = when {
                // Branch order matters: an earlier match wins, so a 400 with "unknown_error" or a
                // blank status description is reported as a timeout unless its error names one of
                // the cases above it.
                errorResult.status?.code == 400 && errorResult.data?.error.equals("connection_failed") -> APConnectionFailedException()
                errorResult.status?.code == 400 && errorResult.data?.error.equals("connection_timeout") -> APConnectionTimeoutException()
                errorResult.status?.code == 400 && errorResult.data?.error.equals("gateway_rejected") -> APGatewayRejectedException()
                errorResult.status?.code == 400 && errorResult.data?.error.equals("authentication_failed") -> APAuthenticationFailedException()
                errorResult.status?.code == 400 && (errorResult.data?.error.equals("unknown_error") || errorResult.status?.description.isNullOrBlank()) -> APConnectionTimeoutException()
                errorResult.status?.code == 404 -> APResourceNotFoundException()
                errorResult.status?.code == 500 -> APInternalServerErrorException()
                else -> APUnknownErrorException()
            }
            // These fields are copied as-is and may be null; unlike the socket overload, no
            // fallback message is set.
            error.code = errorResult.status?.code
            error.description = errorResult.status?.description
            error.error = errorResult.data?.error
            return error
        }

        /**
         * Only the HTTP status picks the subclass. 401 means authentication failure, while 400 and
         * any other unlisted code become APUnknownErrorException.
         */
        @JvmStatic fun create(response : Response<*>) : APError {
            val error = when (response.code()) {
                401 -> APAuthenticationFailedException()
                404 -> APResourceNotFoundException()
                500 -> APInternalServerErrorException()
                else -> APUnknownErrorException()
            }
            error.code = response.code()
            // The HTTP reason phrase fills both description and error.
            error.description = response.message()
            error.error = response.message()
            return error
        }
    }
}
