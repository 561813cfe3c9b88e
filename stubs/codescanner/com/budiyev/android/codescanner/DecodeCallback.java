/*
 * Stand-in for code-scanner (com.budiyev.android:code-scanner), which no registry here serves: told about each decoded
 * code, on the decoder's thread.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
