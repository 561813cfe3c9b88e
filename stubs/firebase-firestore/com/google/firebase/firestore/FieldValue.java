/*
 * Stand-in for Cloud Firestore's FieldValue (com.google.firebase:firebase-firestore), which no registry here
 * serves: serverTimestamp() marks a field that the in-memory FirebaseFirestore stand-in sets to the write time
 * (a com.google.firebase.Timestamp).
 */
package com.google.firebase.firestore;

/**
 * Offers only serverTimestamp(), not Firebase's delete(), increment() or arrayUnion().
 */
public class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
