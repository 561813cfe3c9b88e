/*
 * Stand-in for Firebase Auth's FacebookAuthProvider (com.google.firebase:firebase-auth), which no registry here
 * serves: turns a Facebook access token into a credential for FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
