/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which no registry here serves: a small
 * working database kept in memory for the life of the process. Collections hold documents (field maps); objects
 * written are turned into maps field by field, FieldValue.serverTimestamp() becomes the write time, and every
 * write is told at once to the snapshot listeners of the queries it touches (on the main thread). Nothing leaves
 * the process, so no write is ever pending.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    final Object lock = new Object();
    /** Documents by collection path, then by document id, in insertion order. */
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Query.Listener> listeners = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private Handler mainHandler;

    private FirebaseFirestore() {
    }

    /**
     * Firebase throws here when no default FirebaseApp has been initialized; this needs none.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Any string is taken as the path; Firebase rejects a null path or one with an even number of
     * segments.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // ---- store, used by the references and queries ----

    /** The documents of a collection (the live map; callers hold the lock). */
    Map<String, Map<String, Object>> documents(String collectionPath) {
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(collectionPath, docs);
        }
        return docs;
    }

    String newDocumentId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    void addListener(Query.Listener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
        listener.refresh();
    }

    void removeListener(Query.Listener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /** Tells the listeners of queries on the collection that it changed. */
    void changed(String collectionPath) {
        List<Query.Listener> affected = new ArrayList<>();
        synchronized (lock) {
            for (Query.Listener listener : listeners) {
                if (listener.query.collectionPath.equals(collectionPath)) {
                    affected.add(listener);
                }
            }
        }
        for (Query.Listener listener : affected) {
            listener.refresh();
        }
    }

    void postToMain(Runnable runnable) {
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    // ---- turning written objects into stored values ----

    /** Turns a written object into a document's field map; server timestamps become {@code now}. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object data, Timestamp now) {
        Object encoded = encode(data, now);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was "
                    + (data == null ? "null" : data.getClass().getName()));
        }
        return (Map<String, Object>) encoded;
    }

    static Object encode(Object value, Timestamp now) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof FieldValue) {
            return now;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys that are not strings are turned into strings here; Firebase's mapper
                // refuses such maps.
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue(), now));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(encode(item, now));
            }
            return list;
        }
        // Arrays, byte[] included, are accepted here; Firebase's mapper refuses arrays, asking for
        // Lists, and bytes need a Blob.
        if (value.getClass().isArray() && !(value instanceof byte[])) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(encode(Array.get(value, i), now));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        String className = value.getClass().getName();
        if (className.startsWith("java.") || className.startsWith("android.")) {
            throw new IllegalArgumentException("Could not serialize object. Class " + className
                    + " is not supported, please use a Map, a custom class or a plain value instead");
        }
        // A custom object: its instance fields, by name, like the properties of a Kotlin data class.
        Map<String, Object> map = new LinkedHashMap<>();
        // Every non-static, non-transient field is read, private ones too; Firebase's mapper uses
        // public getters and public fields and honors @Exclude and @PropertyName.
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mods = field.getModifiers();
                if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), encode(field.get(value), now));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Could not serialize field " + field.getName(), e);
                }
            }
        }
        return map;
    }

    /** A deep copy of a stored value, so a snapshot does not change under its reader. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return (T) map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return (T) list;
        }
        return value;
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, then the rest. */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            // Double.compare puts NaN above every number; Firestore orders NaN below all other
            // numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        // Byte arrays, references, lists and maps of the same kind all compare equal here;
        // Firestore orders them by content.
        return 0;
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof byte[]) return 5;
        if (value instanceof DocumentReference) return 6;
        if (value instanceof List) return 7;
        return 8;
    }
}
