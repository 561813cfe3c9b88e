/*
 * Immutable pair of status code and body text exactly as read, built by PgwApiClient after a 2xx
 * answer; the text stays available even when parsing failed.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit.client;

/**
 * The HTTP side of a successful gateway call, handed to ApiCallback.success next to the parsed
 * model.
 */
public final class RetrofitResponse {
    private final int statusCode;
    private final String body;

    public RetrofitResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
