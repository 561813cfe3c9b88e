/*
 * Declares the listener PaymentRepository.paymentOption reports to, with a non-null
 * PaymentOptionResponse or a wrapped Throwable.
 */
package com.garrovo.pgw.sdk.android.callback;

import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionResponse;

/**
 * Receives the payment options of a payment token: exactly one of the two methods is called.
 */
public interface PaymentOptionCallback {
    void onResponse(PaymentOptionResponse response);

    void onFailure(Throwable error);
}
