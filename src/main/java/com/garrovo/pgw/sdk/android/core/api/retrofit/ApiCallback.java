/*
 * PgwApiClient calls success even when the model is null; the response then still holds the
 * unparsed body text.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit;

import com.garrovo.pgw.sdk.android.core.api.retrofit.client.RetrofitResponse;

/**
 * Result of one gateway call: success with the parsed model, or failure.
 */
public interface ApiCallback<T> {
    void success(T model, RetrofitResponse response);

    void failure(ApiError error);
}
