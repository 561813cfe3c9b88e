/*
 * Shows HTML in a WebView whose images report taps back through a JavaScript bridge.
 */
package com.brabetix.homeservice.util

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView

/** Handed to a WebView as "JSInterface": the page reports a tapped image's URL through it. */
class JSInterface(private val onImageClick: (String) -> Unit) {

    /**
     * Exposed to page scripts; calls arrive on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun openFullScreenImage(url: String) {
        onImageClick(url)
    }
}

/** Shows the HTML with every image tappable; a tap hands the image URL to [jsInterface]. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadHtml(html: String?, jsInterface: JSInterface) {
    settings.javaScriptEnabled = true
    addJavascriptInterface(jsInterface, "JSInterface")
    // Each "<img" gets an onclick that calls the script's showImage, which passes the image source
    // to the bridge.
    val body = """<script>
  function showImage(img){
    window.JSInterface.openFullScreenImage(img);
  }
</script>${html.orEmpty().replace("<img", "<img onclick='showImage(this.src)'")}"""
    loadDataWithBaseURL(null, body, "text/html", "utf-8", null)
}
