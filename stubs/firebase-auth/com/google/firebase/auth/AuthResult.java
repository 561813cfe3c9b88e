/*
 * Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth), which no registry here serves:
 * the outcome of a successful sign-in, naming the signed-in user.
 */
package com.google.firebase.auth;

public interface AuthResult {
    /**
     * Only the user is given here, whereas Firebase's AuthResult also gives the additional user
     * info and the credential.
     */
    FirebaseUser getUser();
}
