/*
 * Stand-in for Cloud Firestore's SnapshotMetadata (com.google.firebase:firebase-firestore), which no registry here
 * serves: the in-memory FirebaseFirestore stand-in commits each write at once, so no snapshot has pending writes.
 */
package com.google.firebase.firestore;

/**
 * Firestore's SnapshotMetadata also has isFromCache(), which this stub lacks.
 */
public class SnapshotMetadata {

    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
