/*
 * Pairs a payment token with a card payment; build does no checks, so a payment never set reaches
 * TransactionRequest as null.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;

/**
 * Builds the request that charges a payment token with a card payment.
 */
public final class TransactionRequestBuilder {
    private final String mPaymentToken;
    private CreditCardPayment mCreditCardPayment;

    public TransactionRequestBuilder(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    /**
     * Takes the CreditCardPayment of either card builder, typed-in card or stored card token.
     */
    public TransactionRequestBuilder withCreditCardPayment(CreditCardPayment creditCardPayment) {
        mCreditCardPayment = creditCardPayment;
        return this;
    }

    public TransactionRequest build() {
        return new TransactionRequest(mPaymentToken, mCreditCardPayment);
    }
}
