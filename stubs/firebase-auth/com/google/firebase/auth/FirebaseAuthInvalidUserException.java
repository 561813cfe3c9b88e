/*
 * Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (com.google.firebase:firebase-auth), which no registry here
 * serves: the failure for no user with that e-mail.
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
