/*
 * Sends each request as a JSON POST to a relative path through one generic Retrofit endpoint and
 * runs it asynchronously. The three public methods differ only in the path and in the fresh, empty
 * response model they pass, which post fills with fromJson once the body is read, so no model is
 * shared between calls.
 */
package com.garrovo.pgw.sdk.android.core.api;

import com.garrovo.pgw.sdk.android.core.api.retrofit.ApiCallback;
import com.garrovo.pgw.sdk.android.core.api.retrofit.ApiError;
import com.garrovo.pgw.sdk.android.core.api.retrofit.client.RetrofitResponse;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionDetailResponse;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Client of the payment gateway: each call posts the request model's JSON and parses the answer
 * into the response model. An HTTP error or a transport failure goes to ApiCallback.failure; a
 * successful call whose body is not JSON is passed on as a null model.
 */
public final class PgwApiClient {
    /**
     * The charset in the media type makes OkHttp encode the request text as UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    interface Service {
        @POST
        Call<ResponseBody> post(@Url String path, @Body RequestBody body);
    }

    private final Service service;

    public PgwApiClient(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .build()
                .create(Service.class);
    }

    public void paymentOption(PaymentOptionRequest request, ApiCallback<PaymentOptionResponse> callback) {
        post("paymentOption", request, new PaymentOptionResponse(), callback);
    }

    public void paymentOptionDetail(PaymentOptionDetailRequest request, ApiCallback<PaymentOptionDetailResponse> callback) {
        post("paymentOptionDetails", request, new PaymentOptionDetailResponse(), callback);
    }

    public void proceedTransaction(TransactionRequest request, ApiCallback<TransactionResultResponse> callback) {
        post("transaction", request, new TransactionResultResponse(), callback);
    }

    private <T extends JsonParser> void post(String path, JsonParser request, final T model, final ApiCallback<T> callback) {
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread.
        service.post(path, RequestBody.create(request.toJson(), JSON)).enqueue(new Callback<ResponseBody>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any status outside 200 to 299 fails with the code kept: status 404 with reason
                // Not Found gives the message "HTTP 404 Not Found" and getStatusCode 404.
                if (!response.isSuccessful()) {
                    callback.failure(new ApiError(response.code(), "HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final String text;
                try {
                    // A missing body becomes empty text; string() reads the whole body and can
                    // throw, which is reported as a failure with status 0.
                    text = response.body() != null ? response.body().string() : "";
                } catch (Exception e) {
                    callback.failure(new ApiError(e.getMessage(), e));
                    return;
                }
                // The unchecked cast holds because each model's fromJson returns itself or null; a
                // null still goes to success, together with the status and raw text.
                callback.success((T) model.fromJson(text), new RetrofitResponse(response.code(), text));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as no connection or a TLS handshake error, arrive here
                // with status 0.
                callback.failure(new ApiError(t.getMessage(), t));
            }
        });
    }
}
