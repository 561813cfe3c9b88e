/*
 * Stand-in for Cloud Firestore's ListenerRegistration (com.google.firebase:firebase-firestore), which no registry
 * here serves: removes a snapshot listener, which then hears nothing more.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
