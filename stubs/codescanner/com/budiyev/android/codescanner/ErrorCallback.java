/*
 * Stand-in for code-scanner (com.budiyev.android:code-scanner), which no registry here serves: told when the camera
 * cannot be used (no permission, no camera, a camera failure).
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
