/*
 * Stand-in for the Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database), which no
 * registry here serves: why a listener was cancelled. The in-memory FirebaseDatabase stand-in never cancels one.
 */
package com.google.firebase.database;

/**
 * Carries no code or message here, unlike Firebase's DatabaseError.
 */
public class DatabaseError {

    private DatabaseError() {
    }
}
