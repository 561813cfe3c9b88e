/*
 * Fixed user-facing error texts for connection and authentication failures, kept as compile-time
 * constants on the companion so callers can read them without creating an instance.
 */
package com.cyvelin.android.automation.helper

class ErrorMessageHelper {
    companion object {
        const val UNKNOWN_CONNECTION = "Something went wrong. Please try again."
        const val CONNECTION_TIMEOUT = "Connection time out. Please try again."
        const val CONNECTION_FAILED = "Connection failed. Please try again."
        const val DISCONNECT_BY_PEER = "Socket disconnected by peer. Please try again."
        const val AUTHENTICATION_FAILED = "Authentication failed. Please try again."
    }
}
