/*
 * Stand-in for Cloud Storage for Firebase's StorageException (com.google.firebase:firebase-storage), which no
 * registry here serves: a failed storage call, with its error code.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {

    /**
     * Only two of the error codes that Firebase's StorageException defines exist here.
     */
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
