/*
 * Shows a consent text in a web view with Accept and Decline buttons, as an abstract base fragment
 * whose subclasses supply the presenter. initView wires the buttons and link handling, gives the
 * Consent to the presenter with init and then calls start, which calls back into bindData to
 * render the HTML. Decline and the back button both close the host activity, while Accept is
 * passed to the presenter's accept.
 */
package com.brabetix.homeservice.ui.consent

import android.app.SearchManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import im.delight.android.webview.AdvancedWebView

abstract class ConsentFragment<V : ConsentContract.View, T : ConsentContract.Presenter> : BaseV2Fragment<V, T>(), ConsentContract.View, AdvancedWebView.Listener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_consent, container, false)
    }

    /**
     * Every lookup goes through requireView, so this must run only after the fragment's view
     * exists.
     */
    override fun initView(consent: Consent) {
        requireView().findViewById<ImageView>(R.id.buttonBack).setOnClickListener { activity?.finish() }
        requireView().findViewById<AppCompatButton>(R.id.buttonDecline).setOnClickListener {
            onDecline()
        }

        requireView().findViewById<AppCompatButton>(R.id.buttonAccept).setOnClickListener {
            onAccept()
        }

        requireView().findViewById<AdvancedWebView>(R.id.webView).setListener(activity, this)
        requireView().findViewById<AdvancedWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Returns true for every URL, so the web view never navigates by itself; each tapped
            // link is handed to another app instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links are opened outside the app; the asset base path is stripped first
                val mUrl: String = url.removePrefix("file:///android_asset/css/")

                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mUrl))
                    startActivity(intent)
                } catch (e: Exception) {
                    // Reached when no activity can view the parsed URI, for example when the text
                    // is not a usable address; the text is then sent as a web search query.
                    val intent = Intent(Intent.ACTION_WEB_SEARCH)
                    intent.putExtra(SearchManager.QUERY, mUrl)
                    startActivity(intent)
                }

                return true
            }
        }


        // init must come before start, because start only binds when a Consent is already stored.
        mPresenter.init(consent)
        mPresenter.start()
    }

    override fun bindData(consent: Consent) {
        // A null description leaves the web view empty.
        consent.description?.let {
            var desc = it
            // Any occurrence of "body" in the text counts as already wrapped, so only bare
            // fragments get a body element added.
            if (desc.contains("body").not()) {
                desc = "<body>${it}</body>"
            }
            // The stylesheet href is relative and resolves against the base URL passed below,
            // which points into the app's css assets.
            var connHtml = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"classic.css\"/></head>${desc}</html>"
            requireView().findViewById<AdvancedWebView>(R.id.webView).loadHtml(connHtml, "file:///android_asset/css/")
        }
    }

    override fun onDecline() {
        activity?.finish()
    }

    override fun onAccept() {
        mPresenter.accept()
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        activity?.let {
            alertError(it, message)
        }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {

    }

    override fun onPageFinished(url: String?) {

    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {

    }

    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {

    }

    override fun onExternalPageRequest(url: String?) {

    }
}
