/*
 * Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase:firebase-auth), which no registry here
 * serves: turns a Google ID token (or, lacking one, an access token) into a credential for
 * FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken);
    }
}
