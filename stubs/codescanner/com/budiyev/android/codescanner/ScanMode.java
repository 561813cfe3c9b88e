/*
 * Stand-in for code-scanner (com.budiyev.android:code-scanner), which no registry here serves: what happens after a
 * decode (SINGLE: the preview stops; CONTINUOUS: scanning goes on; PREVIEW: nothing is decoded).
 */
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
