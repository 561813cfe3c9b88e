/*
 * Stand-in for Cloud Storage for Firebase's OnProgressListener (com.google.firebase:firebase-storage), which no
 * registry here serves: hears how far an upload has got.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
