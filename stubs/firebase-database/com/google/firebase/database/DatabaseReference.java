/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database), which
 * no registry here serves: a path in the in-memory FirebaseDatabase stand-in, where value listeners are added and
 * removed, and where setValue writes (the way a test or the backend stand-in feeds the tree; null deletes).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Firebase rejects keys containing '.', '#', '$', '[' or ']'; this accepts them unchecked.
        String childPath = FirebaseDatabase.normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? childPath : childPath.isEmpty() ? path : path + "/" + childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Removes the listener from this path only (one added at another path stays). */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, DataSnapshot.toTree(value));
        return Tasks.forResult(null);
    }
}
