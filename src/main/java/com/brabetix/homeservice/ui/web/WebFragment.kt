/*
 * Shows a web page inside a fragment and can attach an auth token to the request. newInstance
 * stores the URL and a token flag in the arguments, and onCreate reads them back. onViewCreated
 * hides the toolbar, restores any saved web view state and then calls initWebView to load the
 * page. The fragment forwards lifecycle and activity-result calls to the web view. Listener
 * callbacks toggle the loading indicator, send analytics, and pass downloads and external pages to
 * the external browser.
 */
package com.brabetix.homeservice.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.AppController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.launchExternalBrowser
import com.brabetix.homeservice.util.show
import im.delight.android.webview.AdvancedWebView
import kotlinx.android.synthetic.main.activity_web.view.*

open class WebFragment : Fragment(), IWeb, AdvancedWebView.Listener {

    // Null when the argument is missing, and onViewCreated then passes an empty string to
    // initWebView.
    private var mUrl: String? = null
    private var mAddTokenWithRequest = false
    protected lateinit var analyticProvider: AnalyticProvider
    // Protected and mutable so subclasses can log under their own screen name before onResume
    // runs.
    protected var SCREEN_NAME_LOG = "WEB"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume and the page callbacks, because analyticProvider is lateinit
        // and would throw if read first.
        analyticProvider = AnalyticProvider(requireActivity().application as AppController)
        mUrl = arguments?.getString(URL)
        mAddTokenWithRequest = arguments?.getBoolean(ADD_TOKEN_TO_REQUEST) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hide(requireView().toolbar)

        // State is restored before initWebView, which still loads the URL again afterwards.
        if (savedInstanceState != null) {
            requireView().webview.restoreState(savedInstanceState)
        }

        initWebView(mUrl ?: "", mAddTokenWithRequest)
    }

    override fun initWebView(url: String, addTokenWithRequest: Boolean) {
        requireView().webview?.apply {
            setListener(activity, this@WebFragment)
            // Only the "external_browser" query is acted on; other queries are ignored, and a null
            // value is passed on as an empty string.
            makeItSmart(requireView().webview, this@WebFragment, null) { query, value ->
                if (query == "external_browser") {
                    activity?.let { launchExternalBrowser(it, value ?: "") }
                }
            }

            if (addTokenWithRequest) {
                // The callback reaches the web view through view?, so no page is loaded if the
                // fragment's view is gone by then.
                ApiRepositoryProvider.getToken { token ->
                    val language = ApiRepositoryProvider.getLanguage()
                    // The header map is sent only when a token exists; without one the URL loads
                    // with no extra headers.
                    if (token != null) {
                        val parameters = mapOf("Authorization" to token,
                                "Accept-Language" to language,
                                "AppVersion" to "48.8.1")
                        view?.webview?.loadUrl(url, parameters)
                    } else {
                        view?.webview?.loadUrl(url)
                    }
                }
            } else {
                requireView().webview.loadUrl(url)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends both a screen view and an OPEN event, so coming back to this screen is
        // logged again.
        requireView().webview?.onResume()
        analyticProvider.sendScreenView(SCREEN_NAME_LOG)
        analyticProvider.sendEvent(SCREEN_NAME_LOG, "OPEN", mUrl)
    }

    override fun onPause() {
        // The web view is paused before super.onPause, while the view is still attached.
        requireView().webview?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Uses view? rather than requireView() so this call doesn't throw when the view is already
        // null.
        view?.webview?.onDestroy()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes activity results on so the web view can handle results of intents it started,
        // such as file choosers.
        requireView().webview.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPageFinished(url: String?) {
        if(requireView().loading != null ) {
            // Hides the indicator that onPageStarted showed.
            hide(requireView().loading)
        }
        analyticProvider.sendEvent(SCREEN_NAME_LOG, "PageFinished", url)
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Log.d("WebFragment", description!!)
        // A null failing URL is reported as an empty string, and the description gets a
        // "WebFragment" prefix.
        AnalyticProvider.sendError(failingUrl ?: "", errorCode, "WebFragment" + description)
    }

    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {
        Log.d("WebFragment", url!!)
        // Downloads are not handled in the app; the URL is opened in the external browser instead.
        activity?.let { launchExternalBrowser(it, url) }
    }

    /**
     * Opens external page requests in the external browser
     */
    override fun onExternalPageRequest(url: String?) {
        Log.d("WebFragment", url!!)
        activity?.let { launchExternalBrowser(it, url) }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        if(requireView().loading != null ) {
            show(requireView().loading)
        }
    }

    companion object {
        /**
         * Argument keys used by both newInstance and onCreate.
         */
        val URL = "URL"
        val ADD_TOKEN_TO_REQUEST = "ADD_TOKEN_TO_REQUEST"

        /**
         * addTokenWithRequest defaults to false, so the URL loads without auth headers unless the
         * caller asks for them.
         */
        fun newInstance(url: String, addTokenWithRequest: Boolean = false): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(URL, url)
            bundle.putBoolean(ADD_TOKEN_TO_REQUEST, addTokenWithRequest)
            fragment.arguments = bundle
            return fragment
        }
    }
}
