/*
 * Stand-in for code-scanner (com.budiyev.android:code-scanner), which no registry here serves: how the camera focuses
 * (SAFE: focuses when the preview starts; CONTINUOUS: keeps focusing by itself).
 */
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}
