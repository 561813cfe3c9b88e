/*
 * Stand-in for Cloud Firestore's DocumentSnapshot (com.google.firebase:firebase-firestore), which no registry here
 * serves: a document of the in-memory FirebaseFirestore stand-in as it was when read: its id and fields.
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no exists() or get(field), which Firebase's DocumentSnapshot offers.
 */
public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }
}
