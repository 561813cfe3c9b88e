/*
 * Each of the three methods hands its request to PgwApiClient, wraps the caller's public callback
 * in an anonymous ApiCallback and returns at once. The result arrives later on whatever thread the
 * client delivers it; nothing here switches threads. Failures become a plain Throwable keeping the
 * ApiError's message and cause, so getStatusCode is not passed on. Successes are checked for a
 * null model, which PgwApiClient hands over when the body cannot be read as a JSON object.
 */
package com.garrovo.pgw.sdk.android.core.api;

import com.garrovo.pgw.sdk.android.callback.PaymentOptionCallback;
import com.garrovo.pgw.sdk.android.callback.PaymentOptionDetailCallback;
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.core.api.retrofit.ApiCallback;
import com.garrovo.pgw.sdk.android.core.api.retrofit.ApiError;
import com.garrovo.pgw.sdk.android.core.api.retrofit.client.RetrofitResponse;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionDetailResponse;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Adapts ApiCallback results from the PGW client to the SDK's public callbacks, so each request
 * ends in exactly one onResponse or onFailure.
 */
public final class PaymentRepository {
    /**
     * The fully qualified class name is the log tag and is passed to LogHelper.i instead of
     * LogHelper's shared tag.
     */
    private final String TAG = PaymentRepository.class.getName();

    /**
     * Stored but not used by any method here; all three calls go through pgwApiClient.
     */
    private MerchantApiClient merchantApiClient;
    /**
     * Every request dereferences this client before anything is enqueued, so a null client throws
     * NullPointerException from the calling method rather than reaching a callback.
     */
    private PgwApiClient pgwApiClient;

    /**
     * Private, so a repository can only be built through the two-argument constructor.
     */
    private PaymentRepository() {
    }

    public PaymentRepository(MerchantApiClient merchantApiClient, PgwApiClient pgwApiClient) {
        this.merchantApiClient = merchantApiClient;
        this.pgwApiClient = pgwApiClient;
    }

    public void paymentOption(PaymentOptionRequest request, final PaymentOptionCallback callback) {
        pgwApiClient.paymentOption(request, new ApiCallback<PaymentOptionResponse>() {
            @Override
            public void failure(ApiError error) {
                // Anything thrown inside this block, including from the caller's own onFailure, is
                // caught below and reported through onFailure as well.
                try {
                    // Handshake and certificate-path failures get an extra log line only; they are
                    // still reported like any other error.
                    if (error.getCause() instanceof SSLHandshakeException || error.getCause() instanceof CertPathValidatorException) {
                        // PgwApiClient builds HTTP-status errors without a cause, so only
                        // transport failures can reach this log line.
                        LogHelper.i(TAG, "Error in SSL Certificate. " + error.getMessage());
                    }

                    // Wraps the ApiError message and cause into a plain Throwable, keeping the
                    // original cause for callers.
                    callback.onFailure(new Throwable(error.getMessage(), error.getCause()));
                } catch (Exception e) {
                    // The new Throwable takes e's message and e's cause but not e itself, so e's
                    // type and stack trace are not passed on.
                    callback.onFailure(new Throwable(e.getMessage(), e.getCause()));
                }
            }

            // The RetrofitResponse argument, with the status and raw body, is not used; callers
            // receive only the parsed model.
            @Override
            public void success(PaymentOptionResponse paymentOptionResponse, RetrofitResponse response) {
                // A successful call with an empty body is reported as a failure, so callers never
                // receive a null response.
                if (paymentOptionResponse != null) {
                    callback.onResponse(paymentOptionResponse);
                } else {
                    callback.onFailure(new Throwable("Failed to retrieve response from server"));
                }
            }
        });
    }

    public void paymentOptionDetail(PaymentOptionDetailRequest request, final PaymentOptionDetailCallback callback) {
        // Posts to the paymentOptionDetails path; the request's JSON carries both the token and
        // the channel code.
        pgwApiClient.paymentOptionDetail(request, new ApiCallback<PaymentOptionDetailResponse>() {
            @Override
            public void failure(ApiError error) {
                try {
                    // Same SSL logging and error wrapping as paymentOption.
                    if (error.getCause() instanceof SSLHandshakeException || error.getCause() instanceof CertPathValidatorException) {
                        LogHelper.i(TAG, "Error in SSL Certificate. " + error.getMessage());
                    }

                    callback.onFailure(new Throwable(error.getMessage(), error.getCause()));
                } catch (Exception e) {
                    callback.onFailure(new Throwable(e.getMessage(), e.getCause()));
                }
            }

            @Override
            public void success(PaymentOptionDetailResponse paymentOptionDetailResponse, RetrofitResponse response) {
                // A null body is converted to a failure, matching paymentOption.
                if (paymentOptionDetailResponse != null) {
                    callback.onResponse(paymentOptionDetailResponse);
                } else {
                    callback.onFailure(new Throwable("Failed to retrieve response from server"));
                }
            }
        });
    }

    public void proceedTransaction(TransactionRequest request, final TransactionResultCallback callback) {
        // A non-null result only means the gateway sent a readable JSON object; refusals also
        // arrive through onResponse and must be told apart by their response code.
        pgwApiClient.proceedTransaction(request, new ApiCallback<TransactionResultResponse>() {
            @Override
            public void failure(ApiError error) {
                try {
                    // Same SSL logging and error wrapping as the other two calls.
                    if (error.getCause() instanceof SSLHandshakeException || error.getCause() instanceof CertPathValidatorException) {
                        LogHelper.i(TAG, "Error in SSL Certificate. " + error.getMessage());
                    }

                    callback.onFailure(new Throwable(error.getMessage(), error.getCause()));
                } catch (Exception e) {
                    callback.onFailure(new Throwable(e.getMessage(), e.getCause()));
                }
            }

            @Override
            public void success(TransactionResultResponse transactionResultResponse, RetrofitResponse response) {
                // A null transaction result is turned into onFailure rather than passed through.
                if (transactionResultResponse != null) {
                    callback.onResponse(transactionResultResponse);
                } else {
                    // The message is fixed; the raw body that failed to parse is not passed to the
                    // caller.
                    callback.onFailure(new Throwable("Failed to retrieve response from server"));
                }
            }
        });
    }
}
