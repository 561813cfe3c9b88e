/*
 * Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which no registry here serves:
 * buckets kept in memory for the life of the process. Uploaded bytes are kept by bucket and path, and each stored
 * object is also written to a file under the temp directory, whose file: URI is its download URL.
 */
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    static final String DEFAULT_BUCKET = "default-bucket";

    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    private final String bucket;
    /** Stored objects by path. */
    private final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /**
     * The default bucket here is always "default-bucket", whereas Firebase takes it from the
     * FirebaseApp options.
     */
    public static FirebaseStorage getInstance() {
        return instance(DEFAULT_BUCKET);
    }

    /** The instance for a bucket given as "gs://bucket" (or a plain bucket name). */
    public static FirebaseStorage getInstance(String url) {
        String bucket = url == null ? "" : url.trim();
        if (bucket.startsWith("gs://")) {
            bucket = bucket.substring("gs://".length());
        }
        while (bucket.endsWith("/")) {
            bucket = bucket.substring(0, bucket.length() - 1);
        }
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return instance(bucket);
    }

    private static synchronized FirebaseStorage instance(String bucket) {
        FirebaseStorage storage = INSTANCES.get(bucket);
        if (storage == null) {
            storage = new FirebaseStorage(bucket);
            INSTANCES.put(bucket, storage);
        }
        return storage;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, StorageReference.normalize(location));
    }

    String getBucket() {
        return bucket;
    }

    synchronized void put(String path, byte[] bytes) {
        objects.put(path, bytes.clone());
    }

    synchronized byte[] get(String path) {
        return objects.get(path);
    }
}
