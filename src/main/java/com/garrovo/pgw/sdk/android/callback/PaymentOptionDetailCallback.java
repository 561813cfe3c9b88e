/*
 * Declares the listener PaymentRepository.paymentOptionDetail reports to: onResponse always gets a
 * non-null model, onFailure a wrapped error.
 */
package com.garrovo.pgw.sdk.android.callback;

import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionDetailResponse;

/**
 * Receives the details of one payment option: exactly one of the two methods is called.
 */
public interface PaymentOptionDetailCallback {
    void onResponse(PaymentOptionDetailResponse response);

    void onFailure(Throwable error);
}
