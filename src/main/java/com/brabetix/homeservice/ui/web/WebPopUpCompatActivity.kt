/*
 * Hosts one WebView that loads the URL from the intent, plus a stack of pop-up WebViews in popUps,
 * each laid over the page inside webContainer. setUp configures the main view and every pop-up the
 * same way. As a result, pop-ups can open further pop-ups and can also end the screen on reaching
 * the success URL. Back walks history in the top view first, then closes pop-ups, and onDestroy
 * tears down every view.
 */
package com.brabetix.homeservice.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

/**
 * A web page for a partner's web sign-in that may open pop-up windows (such as a Facebook login):
 * each pop-up opens as a web view on top of the page and closes back to it. As soon as a page
 * whose URL contains the success path is reached, the screen closes with RESULT_OK and that URL
 * under [URL].
 */
class WebPopUpCompatActivity : AppCompatActivity() {

    companion object {
        const val URL = "URL"
        const val SUCCESS_URL = "SUCCESS_URL"
        const val CODE = 4564

        fun start(activity: Activity, url: String, successUrl: String) {
            val intent = Intent(activity, WebPopUpCompatActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(SUCCESS_URL, successUrl)
            activity.startActivityForResult(intent, CODE)
        }
    }

    /**
     * When empty, checkSuccess never matches, so the screen can only be left through back.
     */
    private var successUrl = ""
    /**
     * Open pop-ups in the order they were opened; the last one is on top.
     */
    private val popUps = mutableListOf<WebView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_pop_up)
        setBackToolbar("")

        successUrl = intent.getStringExtra(SUCCESS_URL) ?: ""
        val webView = findViewById<WebView>(R.id.webview)
        setUp(webView)
        webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUp(webView: WebView) {
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Together these route a script's request for a new window to onCreateWindow instead
            // of loading it in the same view.
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops a matching URL from loading, since the screen is already
            // finishing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = checkSuccess(url)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                findViewById<View>(R.id.loading).show()
                // Also checked here because loads started by loadUrl, and some redirects, do not
                // pass through shouldOverrideUrlLoading.
                checkSuccess(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                findViewById<View>(R.id.loading).hide()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val popUp = WebView(this@WebPopUpCompatActivity)
                popUp.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Each pop-up gets the same setUp, so it has its own loading, success and window
                // handling, and fills the container over the page below.
                setUp(popUp)
                findViewById<FrameLayout>(R.id.webContainer).addView(popUp)
                popUps.add(popUp)
                (resultMsg.obj as WebView.WebViewTransport).webView = popUp
                resultMsg.sendToTarget()
                return true
            }

            override fun onCloseWindow(window: WebView) {
                closePopUp(window)
            }
        }
    }

    /**
     * True (the load is taken over) once the success path is reached.
     */
    private fun checkSuccess(url: String): Boolean {
        if (successUrl.isNotEmpty() && url.contains(successUrl)) {
            setResult(Activity.RESULT_OK, Intent().putExtra(URL, url))
            finish()
            return true
        }
        return false
    }

    private fun closePopUp(popUp: WebView) {
        findViewById<FrameLayout>(R.id.webContainer).removeView(popUp)
        popUps.remove(popUp)
        popUp.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The pop-up on top, or the main page when no pop-up is open.
        val top = popUps.lastOrNull() ?: findViewById(R.id.webview)
        when {
            top.canGoBack() -> top.goBack()
            // A pop-up with no history is closed. The main page with no history ends the screen.
            popUps.isNotEmpty() -> closePopUp(top)
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Iterates over a copy because closePopUp removes entries from popUps.
        popUps.toList().forEach { closePopUp(it) }
        findViewById<WebView>(R.id.webview).destroy()
        super.onDestroy()
    }
}
