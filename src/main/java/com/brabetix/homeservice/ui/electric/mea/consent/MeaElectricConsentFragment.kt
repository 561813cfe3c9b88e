/*
 * Shows the MEA terms screen from an optional icon URL and a parcelable Consent, both passed as
 * fragment arguments, and builds on the shared consent fragment. newInstance packs the two values,
 * onCreate reads them back, and onViewCreated loads the icon, sets the description, then renders
 * the consent or shows the default error. Accept and decline log an analytics event before the
 * base handling runs. launchNext hands control to the host activity.
 */
package com.brabetix.homeservice.ui.electric.mea.consent

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.ui.consent.ConsentFragment
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainActivity
import org.koin.androidx.scope.currentScope

class MeaElectricConsentFragment : ConsentFragment<MeaElectricConsentContract.View, MeaElectricConsentContract.Presenter>(), MeaElectricConsentContract.View {

    private var mIconUrl: String? = null
    private var mConsent: Consent? = null
    override val mPresenter: MeaElectricConsentContract.Presenter by currentScope.inject()

    companion object {
        const val ICON_URL = "ICON_URL"
        const val CONSENT = "CONSENT"

        // The consent is required here but is read back as nullable, so a missing argument ends in
        // the error branch of onViewCreated.
        fun newInstance(iconUrl: String?, consent: Consent): MeaElectricConsentFragment {
            val fragment = MeaElectricConsentFragment()
            val args = Bundle()
            args.putString(ICON_URL, iconUrl)
            args.putParcelable(CONSENT, consent)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIconUrl = arguments?.getString(ICON_URL)
        mConsent = arguments?.getParcelable(CONSENT)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MEA_TERM_AND_CONDITION")
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIconUrl?.let {
            Glide.with(this).load(it).into(requireView().findViewById<ImageView>(R.id.imageIcon))
        }
        val textView = requireView().findViewById<TextView>(R.id.textConsentDescription)
        textView.text = getString(R.string.mea_description)

        // onCreate runs before onViewCreated, so mConsent already holds the parsed argument at
        // this point.
        if (mConsent != null) {
            initView(mConsent!!)

        } else {
            val message = getString(R.string.error_default_message)
            showError(message)
        }
    }

    override fun onAccept() {
        sendEvent("MEA_TERM_AND_CONDITION", "MEA_REGISTER", "ACCEPT")
        super.onAccept()
    }

    override fun onDecline() {
        sendEvent("MEA_TERM_AND_CONDITION", "MEA_REGISTER", "DECLINE")
        super.onDecline()
    }

    /**
     * The cast throws ClassCastException unless the host is MEAElectricMainActivity.
     */
    override fun launchNext() {
        (activity as MEAElectricMainActivity).onConsentAccepted()
    }
}
