/*
 * Decides where each link a WebView navigates to should go. A URL carrying the hsaevent query
 * parameter is handed to the extraRedirect callback. http and https links load in place, or open a
 * new WebActivity when the client was built for a fragment. Phone, message and mail links go to an
 * external app, intent: URIs are resolved to an app or their fallback URL, and any other scheme is
 * opened with ACTION_VIEW. The fragment field, set only by the secondary constructor, switches
 * between the in-place and new-screen behaviours.
 */
package com.brabetix.homeservice.ui.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.net.URISyntaxException
import com.brabetix.homeservice.R

class SmartWebViewClient(val activity: Activity, val extraRedirect: ((String, String) -> Unit)? = null) : WebViewClient() {

    /**
     * requireActivity throws if the fragment is not attached, so this constructor must run after
     * attachment.
     */
    constructor(fragment: Fragment, extraRedirect: ((String, String) -> Unit)? = null) : this(fragment.requireActivity(), extraRedirect) {
        this.fragment = fragment
    }

    val REDIRECT = "hsaevent"
    var fragment: Fragment? = null

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }



    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling makes the page load fail whenever any SSL error is reported.
        handler?.cancel()
    }

    /**
     * Order matters: the hsaevent query parameter is checked first, so even an http link carrying
     * it goes to extraRedirect and never loads. Links without a query part (tel:, mailto:) carry none.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val redirect = Uri.parse(url).takeIf { it.isHierarchical }?.getQueryParameter(REDIRECT)
        if (redirect != null) {
            extraRedirect?.invoke(redirect, url)
            return true
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            if (fragment != null) {
                WebActivity.start(activity, url, "")
                return true
            }
            // The base method returns false, which lets this WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url)
        } else if (url.startsWith("tel:")
                || url.startsWith("sms:")
                || url.startsWith("smsto:")
                || url.startsWith("mailto:")
                || url.startsWith("mms:")
                || url.startsWith("mmsto:")
        ) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            // Returns true even when no app handled the link, so the WebView never tries to load
            // these schemes.
            return true
        } else if (url.startsWith("intent:")) {
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                null
            }
            if (intent != null) {
                // Adding BROWSABLE and clearing the component and selector leaves only activities
                // that accept browsable links as targets, rather than one the page names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                if (activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivity(intent)

                } else {
                    // No app can handle the intent, so try the page's fallback URL instead
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null && fallbackUrl.isNotEmpty()) {
                        view.loadUrl(fallbackUrl)
                    } else {
                        Toast.makeText(activity, activity.resources.getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Returns true also when parsing failed, so intent: URIs never load in the WebView.
            return true
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
            // When the client is hosted directly by the activity rather than a fragment, the
            // activity closes once the link is handed off.
            if (fragment == null) {
                activity.finish()
            }
            return true
        } catch (e: Exception) {

        }
        return true
    }
}
