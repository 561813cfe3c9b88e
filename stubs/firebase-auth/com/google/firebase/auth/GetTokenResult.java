/*
 * Stand-in for Firebase Auth's GetTokenResult (com.google.firebase:firebase-auth), which no registry here serves:
 * the ID token a FirebaseUser stand-in hands out.
 */
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
