/*
 * Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (com.google.firebase:firebase-auth), which no registry here
 * serves: the failure for an e-mail already taken by another user.
 */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
