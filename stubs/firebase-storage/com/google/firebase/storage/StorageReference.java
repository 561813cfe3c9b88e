/*
 * Stand-in for Cloud Storage for Firebase's StorageReference (com.google.firebase:firebase-storage), which no
 * registry here serves: a path in a bucket of the in-memory FirebaseStorage stand-in; bytes are put there, and its
 * download URL is the file: URI of a copy of the stored bytes (StorageException "object not found" before any
 * upload).
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/+", "/");
    }

    public StorageReference child(String pathString) {
        String childPath = normalize(pathString);
        if (childPath.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        return new StorageReference(storage, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /**
     * The bytes are stored at once and the returned task has already finished, unlike the library,
     * which uploads in the background.
     */
    public UploadTask putBytes(byte[] bytes) {
        storage.put(path, bytes);
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(bytes.length)));
    }

    public Task<Uri> getDownloadUrl() {
        byte[] bytes = storage.get(path);
        if (bytes == null) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location."));
        }
        // Each call rewrites the copy at tmpdir/firebase-storage/bucket/path, so a later upload
        // reaches that file only on the next call.
        File file = new File(new File(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"),
                storage.getBucket()), path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    @Override
    public String toString() {
        return "gs://" + storage.getBucket() + "/" + path;
    }
}
