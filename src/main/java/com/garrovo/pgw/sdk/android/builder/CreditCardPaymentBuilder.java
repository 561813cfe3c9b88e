/*
 * Collects card fields through chained setters, each returning this, and does all the work in
 * build: it creates a SecurePaySDK for the current environment, encrypts, and wraps the result in
 * CardDetail and CreditCardPayment. Fields never set keep null, 0 or false.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.model.payment.CardDetail;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK;

/**
 * Builds a payment with a card typed in by the user. build() encrypts number, expiry and security
 * code with SecurePaySDK for the environment the SDK was initialised with; only the encrypted text
 * and the masked number leave the builder.
 */
public final class CreditCardPaymentBuilder {
    private final String mCardNumber;
    private String mName;
    /**
     * Stored as given; no range check happens here, so a month outside 1 to 12 reaches the
     * encrypter unchanged.
     */
    private int mExpiryMonth;
    private int mExpiryYear;
    private String mSecurityCode;
    private String mEmail;
    private boolean mStoreCard;

    public CreditCardPaymentBuilder(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public CreditCardPaymentBuilder setName(String name) {
        mName = name;
        return this;
    }

    public CreditCardPaymentBuilder setExpiryMonth(int expiryMonth) {
        mExpiryMonth = expiryMonth;
        return this;
    }

    public CreditCardPaymentBuilder setExpiryYear(int expiryYear) {
        mExpiryYear = expiryYear;
        return this;
    }

    public CreditCardPaymentBuilder setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
        return this;
    }

    public CreditCardPaymentBuilder setEmail(String email) {
        mEmail = email;
        return this;
    }

    public CreditCardPaymentBuilder setStoreCard(boolean storeCard) {
        mStoreCard = storeCard;
        return this;
    }

    public CreditCardPayment build() {
        // The environment is read when build runs, not when the builder is made.
        final SecurePaySDK securePay = new SecurePaySDK(PGWSDK.getInstance().getAPIEnvironment());
        final String encryptedCardInfo = securePay.encrypt(mCardNumber, mExpiryMonth, mExpiryYear, mSecurityCode);
        final CreditCardPayment payment = new CreditCardPayment(
                new CardDetail(mName, encryptedCardInfo, securePay.getMaskedCardNo(), null));
        // Email and the store-card flag go on the payment, not into the encrypted text.
        payment.setEmail(mEmail);
        payment.setStoreCard(mStoreCard);
        return payment;
    }
}
