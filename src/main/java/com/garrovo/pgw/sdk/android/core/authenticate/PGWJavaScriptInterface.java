/*
 * Parses the string on the thread that calls transactionResult, then posts to the main looper a
 * Runnable that reports the parsed model or a failure. A fresh model is built per call, so each
 * call from the page produces its own result and its own callback invocation.
 */
package com.garrovo.pgw.sdk.android.core.authenticate;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

/**
 * Object the gateway's authentication page calls when it is done: it passes the transaction result
 * JSON, which is parsed as it came and handed to the callback on the main thread. A result that
 * cannot be read is a failure.
 */
public final class PGWJavaScriptInterface {
    private final TransactionResultCallback callback;
    /**
     * Bound to the main looper at construction, so callbacks run on the UI thread whichever thread
     * the WebView uses to call in.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PGWJavaScriptInterface(TransactionResultCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void transactionResult(final String json) {
        final TransactionResultResponse response = new TransactionResultResponse().fromJson(json);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onResponse(response);
                } else {
                    callback.onFailure(new Throwable("Failed to read the transaction result"));
                }
            }
        });
    }
}
