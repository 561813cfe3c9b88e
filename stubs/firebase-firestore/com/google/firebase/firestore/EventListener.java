/*
 * Stand-in for Cloud Firestore's EventListener (com.google.firebase:firebase-firestore), which no registry here
 * serves: what a snapshot listener is handed, a value or an error.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
