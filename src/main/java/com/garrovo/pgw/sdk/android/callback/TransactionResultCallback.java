/*
 * Listener for a transaction result, fed both by PaymentRepository.proceedTransaction and by
 * PGWJavaScriptInterface, neither of which passes null to onResponse.
 */
package com.garrovo.pgw.sdk.android.callback;

import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

/**
 * Receives the gateway's answer to a transaction: exactly one of the two methods is called.
 */
public interface TransactionResultCallback {
    void onResponse(TransactionResultResponse response);

    void onFailure(Throwable error);
}
