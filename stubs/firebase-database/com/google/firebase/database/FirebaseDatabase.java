/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no registry here
 * serves: one JSON-like tree kept in memory for the life of the process (maps, lists, strings, numbers, booleans).
 * Value listeners hear the value at their path when added and again after each write at, above or below it, on
 * the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new LinkedHashMap<>();
    /** Value listeners by normalized path ("" is the root). */
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();
    private Handler mainHandler;

    private FirebaseDatabase() {
    }

    /**
     * Firebase throws here when no default FirebaseApp has been initialized; this needs none.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        String p = path == null ? "" : path.trim().replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) {
            return root.isEmpty() ? null : DataSnapshot.copy(root);
        }
        for (String name : path.split("/")) {
            node = DataSnapshot.child(node, name);
            if (node == null) {
                return null;
            }
        }
        return DataSnapshot.copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                // A non-map value is dropped here, leaving the root empty, where Firebase would
                // store it as the root's value.
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
            } else {
                String[] names = path.split("/");
                List<Map<String, Object>> parents = new ArrayList<>();
                Map<String, Object> node = root;
                boolean missing = false;
                for (int i = 0; i < names.length - 1 && !missing; i++) {
                    parents.add(node);
                    Object next = node.get(names[i]);
                    if (!(next instanceof Map)) {
                        if (value == null) {
                            // Nothing there to delete.
                            missing = true;
                            continue;
                        }
                        next = new LinkedHashMap<String, Object>();
                        node.put(names[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (!missing) {
                    if (value == null) {
                        node.remove(names[names.length - 1]);
                    } else {
                        node.put(names[names.length - 1], value);
                    }
                    // The database keeps no empty nodes.
                    for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                        parents.get(i).remove(names[i]);
                        node = parents.get(i);
                    }
                }
            }
        }
        notifyListeners(path);
    }

    void addListener(String path, ValueEventListener listener) {
        synchronized (this) {
            List<ValueEventListener> list = listeners.get(path);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(path, list);
            }
            list.add(listener);
        }
        deliver(path, listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Every listener at, above or below the written path is called again even when its value is
     * unchanged; Firebase calls a value listener only when the value differs.
     */
    private void notifyListeners(String written) {
        List<Object[]> affected = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, List<ValueEventListener>> entry : listeners.entrySet()) {
                String path = entry.getKey();
                if (related(path, written)) {
                    for (ValueEventListener listener : entry.getValue()) {
                        affected.add(new Object[]{path, listener});
                    }
                }
            }
        }
        for (Object[] pair : affected) {
            deliver((String) pair[0], (ValueEventListener) pair[1]);
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private void deliver(final String path, final ValueEventListener listener) {
        int slash = path.lastIndexOf('/');
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.substring(slash + 1), read(path));
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (FirebaseDatabase.this) {
                    List<ValueEventListener> list = listeners.get(path);
                    registered = list != null && list.contains(listener);
                }
                if (registered) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
