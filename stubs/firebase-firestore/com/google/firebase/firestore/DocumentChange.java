/*
 * Stand-in for Cloud Firestore's DocumentChange (com.google.firebase:firebase-firestore), which no registry here
 * serves: one document that came into, changed in, or left a query's results.
 */
package com.google.firebase.firestore;

/**
 * Lacks the old and new indexes that Firebase's DocumentChange gives.
 */
public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
