/*
 * Immutable request holding a token and a channel code; toJson writes them under paymentToken and
 * channelCode for PgwApiClient to post to paymentOptionDetails.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

/**
 * Asks the gateway for the details of one payment channel of a payment token.
 */
public final class PaymentOptionDetailRequest implements JsonParser {
    private final String mPaymentToken;
    private final String mChannelCode;

    public PaymentOptionDetailRequest(String paymentToken, String channelCode) {
        mPaymentToken = paymentToken;
        mChannelCode = channelCode;
    }

    @Override
    public Object fromJson(String json) {
        // Requests are only sent, never read back, so no model is produced here.
        return null;
    }

    @Override
    public String toJson() {
        try {
            final JsonWrapper jsonObject = new JsonWrapper();
            jsonObject.put("paymentToken", mPaymentToken);
            jsonObject.put("channelCode", mChannelCode);
            return jsonObject.toString();
        } catch (final Exception e) {
            // Any exception while building the JSON is swallowed, and PgwApiClient then posts
            // empty text as the body.
            return "";
        }
    }
}
