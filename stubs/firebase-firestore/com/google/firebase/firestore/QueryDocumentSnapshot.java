/*
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot (com.google.firebase:firebase-firestore), which no registry
 * here serves: a document a query found, so one that exists (its data is never null).
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
