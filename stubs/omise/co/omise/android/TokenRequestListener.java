/*
 * Stand-in for Omise Android (co.omise:omise-android 2.x), which no registry here serves. It is billing: told whether a card
 * could be turned into a token.
 */
package co.omise.android;

import co.omise.android.models.Token;

public interface TokenRequestListener {
    void onTokenRequestSucceed(TokenRequest request, Token token);

    void onTokenRequestFailed(TokenRequest request, Throwable e);
}
