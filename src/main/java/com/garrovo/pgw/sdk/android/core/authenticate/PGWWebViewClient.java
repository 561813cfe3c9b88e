/*
 * Returning false lets the WebView load every navigation itself, whatever the host; only the
 * WebResourceRequest overload is overridden.
 */
package com.garrovo.pgw.sdk.android.core.authenticate;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the gateway's authentication pages (3-D Secure) inside the SDK's WebView instead of
 * handing links to a browser.
 */
public class PGWWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
