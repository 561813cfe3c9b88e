/*
 * Full-screen dialog that shows a consent passed in its arguments and lets the user accept it.
 * newInstance puts the consent in the argument bundle, onCreate reads it back, and onViewCreated
 * passes it to the presenter before calling start, which calls bindData. The accept button starts
 * dimmed; ticking the checkbox enables it. Tapping it sends an analytics event and asks the
 * presenter to record agreement, which then either closes the dialog or shows an error snackbar.
 */
package com.brabetix.homeservice.ui.pdpa.consent

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.ui.base.BaseV2DialogFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.dialog_pdpa_consent.*

import org.koin.androidx.scope.currentScope

class PdpaConsentDialogFragment : BaseV2DialogFragment<PdpaConsentContract.View, PdpaConsentContract.Presenter>(), PdpaConsentContract.View {

    private var mConsent: Consent? = null

    override val mPresenter: PdpaConsentContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreen)
        mConsent = arguments?.getParcelable(CONSENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pdpa_consent, container, false)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("PDPA_CONSENT")
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonAccept.setOnClickListener {
            sendEvent("PDPA_CONSENT", "CLICK", "AGREE")
            mPresenter.agree()
        }

        // Unticking dims the button again, so accepting needs the box to be ticked at the moment
        // of the tap.
        checkReadConsent.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) showButtonAccept() else hideButtonAccept()
        }

        // This runs before start because start calls bindData, which enables the button when there
        // is no checkbox; calling it afterwards would lock the button in that case.
        hideButtonAccept()
        // init must come before start, since start binds only the consent that init stored; a
        // missing argument leaves it null, and nothing is bound.
        mPresenter.init(mConsent)
        mPresenter.start()
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun bindData(consent: Consent) {
        textToolbar.text = consent.headerTitleText
        textContent.text = Html.fromHtml(consent.appPurposeText, Html.FROM_HTML_MODE_COMPACT)
        noticeText.text = consent.noticeText
        txtContact.text = consent.contactSupportText

        // An empty checkbox text hides the checkbox row; with no box to tick, accepting is open
        // at once.
        if (consent.confirmCheckBoxText.isEmpty()) {
            layoutCheckbox.hide()
            showButtonAccept()
        } else {
            chxText.text = consent.confirmCheckBoxText
        }

        buttonAccept.text = consent.confirmButtonText
    }

    override fun showButtonAccept() {
        buttonAccept.alpha = 1.0f
        buttonAccept.isClickable = true
    }

    override fun hideButtonAccept() {
        // The button stays visible but drops to 30% opacity and ignores taps, even though its
        // click listener stays attached.
        buttonAccept.alpha = 0.3f
        buttonAccept.isClickable = false
    }

    override fun showError(message: String) {
        requireActivity().snackError(message)
    }

    companion object {

        /**
         * This bundle key is shared by newInstance, which writes the consent, and onCreate, which
         * reads it.
         */
        val CONSENT = "CONSENT"


        fun newInstance(consent: Consent): PdpaConsentDialogFragment {
            val fragment = PdpaConsentDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(CONSENT, consent)
            fragment.arguments = bundle
            return fragment
        }
    }

}
