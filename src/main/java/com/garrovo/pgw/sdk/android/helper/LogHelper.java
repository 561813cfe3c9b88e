/*
 * Thin static wrappers over android.util.Log: the one-argument e logs under the shared PGWSDK tag,
 * the other methods under the tag passed in.
 */
package com.garrovo.pgw.sdk.android.helper;

import android.util.Log;

/**
 * The SDK's log lines, all under one tag unless the caller names its own.
 */
public final class LogHelper {
    private static final String TAG = "PGWSDK";

    private LogHelper() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
