/*
 * Stand-in for Cloud Firestore's QuerySnapshot (com.google.firebase:firebase-firestore), which no registry here
 * serves: what a query of the in-memory FirebaseFirestore stand-in found, and how that differs from what its
 * listener heard before.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Firestore's QuerySnapshot is Iterable over its QueryDocumentSnapshots, but this one is not, so a
 * for-each over it won't compile here and getDocuments() is the way in.
 */
public class QuerySnapshot {

    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes;
    private final SnapshotMetadata metadata = new SnapshotMetadata();

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        this.changes = changes;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<DocumentSnapshot>(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(changes);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
