/*
 * Immutable request holding only the payment token; toJson writes it under paymentToken for
 * PgwApiClient.paymentOption, and fromJson returns null because the model is never read back.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

/**
 * Asks the gateway which payment options a payment token offers.
 */
public final class PaymentOptionRequest implements JsonParser {
    private final String mPaymentToken;

    public PaymentOptionRequest(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    @Override
    public Object fromJson(String json) {
        return null;
    }

    @Override
    public String toJson() {
        try {
            final JsonWrapper jsonObject = new JsonWrapper();
            jsonObject.put("paymentToken", mPaymentToken);
            return jsonObject.toString();
        } catch (final Exception e) {
            // Errors while building the JSON are swallowed and turned into empty text.
            return "";
        }
    }
}
