/*
 * Shows a URL passed as an intent extra in an AdvancedWebView, with the passed title in a toolbar
 * text view. The web view's state is saved on recreation and restored instead of reloading.
 * Downloads, and pages the view sends outside itself, go to another app through
 * launchExternalBrowser. Back steps through web history before closing, while toolbar home closes
 * at once. Both start overloads launch it for a result with the same request code.
 */
package vc.siriventures.facility_booking.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import im.delight.android.webview.AdvancedWebView
import kotlinx.android.synthetic.main.activity_web.*
import vc.siriventures.facility_booking.R

open class WebActivity : AppCompatActivity(), AdvancedWebView.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val url = intent.getStringExtra(URL)
        val title = intent.getStringExtra(TITLE)

        setSupportActionBar(toolbar)

        supportActionBar?.title = ""
        textToolbar.text = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The saved web view state is restored when there is one; otherwise the URL is loaded.
        // With no URL extra, only the restored state is shown.
        if (savedInstanceState != null && webview.restoreState(savedInstanceState) != null) {
            webview.setListener(this@WebActivity, this@WebActivity)
        } else if (url != null) {
            initWebView(url)
        }
    }

    /**
     * Saves the web view's history so onCreate can restore it instead of loading the URL again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webview.saveState(outState)
    }

    /**
     * Attaches this activity as listener before loading, so page, error and download callbacks for
     * this load arrive here.
     */
    fun initWebView(url: String) {
        webview.setListener(this@WebActivity, this@WebActivity)
        webview.loadUrl(url)
    }

    /**
     * Hands the URL to another app as an HTML page in the browsable category; downloads and
     * external page requests both end here.
     */
    private fun launchExternalBrowser(url: String) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(webpage, "text/html")
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        startActivity(intent)
    }

    /**
     * AdvancedWebView returns false when it went back in its own history, and the activity then
     * stays open; true means there is nothing to go back to, and the activity closes.
     */
    override fun onBackPressed() {
        if (!webview.onBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Toolbar home closes the activity directly, skipping any web history, unlike the back
            // key.
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPageStarted(
        url: String?,
        favicon: Bitmap?
    ) {
    }

    override fun onPageFinished(url: String?) {
        progressBar.max = 100
    }

    override fun onPageError(
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        Log.d("WebActivity", description)
    }

    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        Log.d("WebActivity", url)
        launchExternalBrowser(url)
    }

    override fun onExternalPageRequest(url: String) {
        Log.d("WebActivity", url)
        launchExternalBrowser(url)
    }

    companion object {
        val URL = "URL"
        val TITLE = "TITLE"
        /**
         * Request code shared by both start overloads, so callers can recognise this screen's
         * result in onActivityResult.
         */
        val CODE = 4563

        fun start(activity: Activity, url: String, title: String) {
            val intent = Intent(activity, WebActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, title)
            }
            activity.startActivityForResult(intent, CODE)
        }

        /**
         * The result is delivered to the fragment's onActivityResult rather than only to its
         * activity's.
         */
        fun start(fragment: Fragment, url: String, title: String) {
            val intent = Intent(fragment.activity, WebActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, title)
            }
            fragment.startActivityForResult(intent, CODE)
        }
    }
}
