/*
 * Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore), which no registry
 * here serves: one document of the in-memory FirebaseFirestore stand-in, with its subcollections, and update(),
 * which sets the given fields of the stored document (dotted names reach into nested maps) and fails with
 * NOT_FOUND when there is no such document.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /**
     * Package-private here, while Firebase's getPath is public.
     */
    String getPath() {
        return collectionPath + "/" + id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, getPath() + "/" + collectionPath);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = FirebaseFirestore.encodeDocument(data, Timestamp.now());
        synchronized (firestore.lock) {
            Map<String, Object> stored = firestore.documents(collectionPath).get(id);
            if (stored == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                // An empty segment, as in "a..b", becomes an empty-named field here, where
                // Firebase rejects the field path.
                String[] names = entry.getKey().split("\\.");
                Map<String, Object> target = stored;
                for (int i = 0; i < names.length - 1; i++) {
                    Object inner = target.get(names[i]);
                    if (!(inner instanceof Map)) {
                        inner = new LinkedHashMap<String, Object>();
                        target.put(names[i], inner);
                    }
                    target = (Map<String, Object>) inner;
                }
                target.put(names[names.length - 1], entry.getValue());
            }
        }
        firestore.changed(collectionPath);
        return Tasks.forResult(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
