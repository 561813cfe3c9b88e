/*
 * Stand-in for Omise Android (co.omise:omise-android 2.x), which no registry here serves. It is billing: the client that turns
 * card details into a token. No payment service is reached: every request is declined, on the main
 * thread, unless a test has itself called answerWithTokenForTests.
 */
package co.omise.android;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import co.omise.android.models.Token;

public class Client {
    private static volatile String testTokenId;

    private final String publicKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Client(String publicKey) {
        // The key is kept but never used; the library sends it with each request to identify the
        // account.
        this.publicKey = publicKey;
    }

    /** Answers the request: declined, or (only after a test asked for it) the test's token. */
    public void send(TokenRequest request, TokenRequestListener listener) {
        String tokenId = testTokenId;
        mainHandler.post(() -> {
            if (tokenId != null) {
                listener.onTokenRequestSucceed(request, new Token(tokenId));
            } else {
                listener.onTokenRequestFailed(request, new IOException("The card was declined."));
            }
        });
    }

    /** For tests only: later requests succeed with this token id (null: declined again). */
    public static void answerWithTokenForTests(String tokenId) {
        testTokenId = tokenId;
    }
}
