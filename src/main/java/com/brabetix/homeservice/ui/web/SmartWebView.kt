/*
 * Both makeItSmart entry points build a SmartWebViewClient around either an activity or a
 * fragment. They pass it, with the optional chrome client, to smarten, which turns on JavaScript
 * and DOM storage and installs both clients on the view.
 */
package com.brabetix.homeservice.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import im.delight.android.webview.AdvancedWebView

/**
 * Readies an in-app page: scripts and DOM storage on, links routed by [SmartWebViewClient] (web
 * links in the page, phone/mail/app links to other apps, `hsaevent` redirects to [extraRedirect]
 * with the event and the URL) and [webChromeClient] when one is given.
 */
fun AdvancedWebView.makeItSmart(activity: Activity, webChromeClient: WebChromeClient?, extraRedirect: (String, String?) -> Unit) =
        smarten(this, SmartWebViewClient(activity, extraRedirect), webChromeClient)

/**
 * As above for a page embedded in [fragment], whose web links open in a WebActivity of their own.
 */
fun makeItSmart(webView: AdvancedWebView, fragment: Fragment, webChromeClient: WebChromeClient?, extraRedirect: (String, String?) -> Unit) =
        smarten(webView, SmartWebViewClient(fragment, extraRedirect), webChromeClient)

/**
 * Silences lint's warning about turning JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
private fun smarten(webView: WebView, client: SmartWebViewClient, webChromeClient: WebChromeClient?) {
    with(webView.settings) {
        javaScriptEnabled = true
        domStorageEnabled = true
    }
    webView.webViewClient = client
    // A null chrome client leaves in place whatever chrome client the view already had.
    webChromeClient?.let { webView.webChromeClient = it }
}
