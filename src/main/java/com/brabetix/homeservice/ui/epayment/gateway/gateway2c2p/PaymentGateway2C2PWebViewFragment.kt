/*
 * Shows a payment gateway's redirect page in a WebView built in code. newInstance stores the URL
 * in the fragment arguments, onCreate reads it back, and onCreateView loads it with JavaScript
 * enabled, the SDK's web client, and the SDK's JavaScript bridge registered as "CAPTURE". The
 * bridge reports the outcome to mTransactionResultCallback, which passes it to the hosting
 * PaymentGatewayActivity and pops this fragment off the back stack. The fragment relies on that
 * activity as its host, because both callbacks cast to it.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback
import com.garrovo.pgw.sdk.android.core.authenticate.PGWJavaScriptInterface
import com.garrovo.pgw.sdk.android.core.authenticate.PGWWebViewClient
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity

class PaymentGateway2C2PWebViewFragment : Fragment() {

    private var mRedirectUrl: String? = null
    val TAG = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mRedirectUrl = it.getString(ARG_REDIRECT_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val webview = WebView(requireContext())
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = PGWWebViewClient()
        // The page's script reaches the callback through this bridge. mTransactionResultCallback
        // is already set at this point, because property initialisers run when the fragment is
        // constructed.
        webview.addJavascriptInterface(
            PGWJavaScriptInterface(mTransactionResultCallback),
            "CAPTURE"
        )

        // Without a URL argument, the WebView is returned blank.
        mRedirectUrl?.let { webview.loadUrl(it) }
        return webview
    }


    private val mTransactionResultCallback: TransactionResultCallback =
        object : TransactionResultCallback {
            // The result goes to the activity unchanged, and popping the back stack returns to the
            // previous screen.
            override fun onResponse(response: TransactionResultResponse) {
                (activity as PaymentGatewayActivity).update2c2p(response)
                fragmentManager?.popBackStack()
            }

            // A failure is logged and handed on as an empty result, which carries no success code,
            // so the presenter reports it as a refused payment; the page closes as for a result.
            override fun onFailure(error: Throwable) {
                error.message?.let {
                    Log.e(TAG, it)
                }
                (activity as PaymentGatewayActivity).update2c2p(TransactionResultResponse())
                fragmentManager?.popBackStack()
            }
        }

    companion object {

        private const val ARG_REDIRECT_URL = "ARG_REDIRECT_URL"

        /**
         * Arguments are the only way the URL reaches the fragment, and they are kept across
         * recreation, so onCreate can read the URL again.
         */
        fun newInstance(redirectUrl: String) =
            PaymentGateway2C2PWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_REDIRECT_URL, redirectUrl)
                }
            }
    }

    private fun inquiry(transactionID: String) {
    }
}
