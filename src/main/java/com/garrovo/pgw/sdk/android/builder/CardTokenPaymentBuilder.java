/*
 * Same encryption path as the typed-in card, but with only the security code; build reads the
 * environment from the PGWSDK singleton, so PGWSDK must be set up before build is called.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.model.payment.CardDetail;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK;

/**
 * Builds a payment with a card the gateway stored earlier, named by its token; the security code
 * is encrypted with SecurePaySDK like a typed-in card.
 */
public final class CardTokenPaymentBuilder {
    private final String mCardToken;
    private String mSecurityCode;

    public CardTokenPaymentBuilder(String cardToken) {
        mCardToken = cardToken;
    }

    public CardTokenPaymentBuilder setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
        return this;
    }

    public CreditCardPayment build() {
        final SecurePaySDK securePay = new SecurePaySDK(PGWSDK.getInstance().getAPIEnvironment());
        // Number and expiry go in as null, 0 and 0, so only the security code enters the encrypted
        // text.
        final String encryptedCardInfo = securePay.encrypt(null, 0, 0, mSecurityCode);
        // No name and no masked number; the token in the last slot names the stored card.
        return new CreditCardPayment(new CardDetail(null, encryptedCardInfo, "", mCardToken));
    }
}
