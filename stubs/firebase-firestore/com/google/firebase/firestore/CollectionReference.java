/*
 * Stand-in for Cloud Firestore's CollectionReference (com.google.firebase:firebase-firestore), which no registry
 * here serves: a collection of the in-memory FirebaseFirestore stand-in; a query on all its documents, a way to
 * its documents, and add(), which stores an object under a new id.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        // Taken as the id as is, so slashes and empty strings are not checked; Firebase walks or
        // rejects them.
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    public Task<DocumentReference> add(Object data) {
        Map<String, Object> fields = FirebaseFirestore.encodeDocument(data, Timestamp.now());
        String id;
        synchronized (firestore.lock) {
            Map<String, Map<String, Object>> documents = firestore.documents(collectionPath);
            do {
                id = firestore.newDocumentId();
            } while (documents.containsKey(id));
            documents.put(id, fields);
        }
        firestore.changed(collectionPath);
        return Tasks.forResult(new DocumentReference(firestore, collectionPath, id));
    }
}
