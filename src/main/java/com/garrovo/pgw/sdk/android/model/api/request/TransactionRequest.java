/*
 * Pairs a payment token with a CreditCardPayment and serialises both for
 * PgwApiClient.proceedTransaction; fromJson returns null since only the outgoing direction is
 * used.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;

/**
 * Asks the gateway to charge the payment token (issued to the merchant's server for one order)
 * with a card payment. Built by TransactionRequestBuilder.
 */
public final class TransactionRequest implements JsonParser {
    private final String mPaymentToken;
    private final CreditCardPayment mPayment;

    public TransactionRequest(String paymentToken, CreditCardPayment payment) {
        mPaymentToken = paymentToken;
        mPayment = payment;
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
            // The payment is converted by a JsonWrapper built from the CreditCardPayment and
            // stored under the key payment.
            jsonObject.put("payment", new JsonWrapper(mPayment).build());
            return jsonObject.toString();
        } catch (final Exception e) {
            // A failure in either put or in converting the payment discards both fields, and the
            // request is then sent with empty text.
            return "";
        }
    }
}
