/*
 * Shows a consent passed in the fragment arguments inside the shared consent screen, with that
 * screen's header and toolbar hidden. newInstance stores the consent as a parcelable, onCreate
 * reads it back, and onViewCreated either renders it or shows the default error message when it is
 * absent. Accept and decline each send an analytics event before the base class handles them, and
 * launchNext hands control to the hosting VisitorPassActivity.
 */
package com.brabetix.homeservice.ui.visitor.pass.consent

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.ui.consent.ConsentFragment
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.util.hide
import org.koin.androidx.scope.currentScope

class VisitorPassConsentFragment: ConsentFragment<VisitorPassConsentContract.View, VisitorPassConsentContract.Presenter>()
        , VisitorPassConsentContract.View {

    companion object {

        const val CONSENT = "CONSENT"

        fun newInstance(consent: Consent): VisitorPassConsentFragment {
            return VisitorPassConsentFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(CONSENT, consent)
                    }
                }
        }
    }

    private var mConsent: Consent? = null
    /**
     * Resolved lazily from the Koin scope tied to this fragment's lifecycle.
     */
    override val mPresenter: VisitorPassConsentContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConsent = arguments?.getParcelable(CONSENT)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RelativeLayout>(R.id.layoutHeader).hide()
        this.view!!.findViewById<LinearLayout>(R.id.toolbar).hide()

        // A null consent, from missing arguments or a missing key, falls back to the generic error
        // instead of rendering.
        if (mConsent != null) {
            initView(mConsent!!)
        } else {
            showError(getString(R.string.error_default_message))
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("VISITOR_MANAGEMENT_TERM_AND_CONDITION")
    }

    override fun onAccept() {
        sendEvent("VISITOR_MANAGEMENT_TERM_AND_CONDITION",
                "VISITOR_MANAGEMENT",
                "ACCEPT")
        super.onAccept()
    }

    override fun onDecline() {
        sendEvent("VISITOR_MANAGEMENT_TERM_AND_CONDITION",
                "VISITOR_MANAGEMENT",
                "DECLINE")
        super.onDecline()
    }

    /**
     * The host is cast without a check, so this fragment must be attached to a VisitorPassActivity
     * or a ClassCastException is thrown.
     */
    override fun launchNext() {
        (activity as VisitorPassActivity).onConsentAccepted()
    }

}
