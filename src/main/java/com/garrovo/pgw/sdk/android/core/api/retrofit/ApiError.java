/*
 * The two constructors keep the cases apart: the message-and-cause form leaves the status at 0,
 * and the status form has no cause. PaymentRepository inspects only the cause.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit;

/**
 * A failed gateway call: a transport error (its cause), an HTTP error status or an unreadable body.
 */
public final class ApiError extends Exception {
    private final int statusCode;

    public ApiError(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
    }

    public ApiError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /**
     * The HTTP status of the failed call, or 0 when no response came back.
     */
    public int getStatusCode() {
        return statusCode;
    }
}
