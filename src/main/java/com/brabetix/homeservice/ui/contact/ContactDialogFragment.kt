/*
 * Shows a dialog with a contact's photo, name, phone number and email, loaded for the unit id
 * passed as an argument. The contact layout is inflated into the general dialog's content panel,
 * the presenter is attached, and start asks it to fetch; the presenter then calls bindData or
 * showError back. Tapping the phone or mail row opens the dialer or a mail app with the text
 * currently shown and logs a click event.
 */
package com.brabetix.homeservice.ui.contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.CircularImageView
import com.brabetix.homeservice.component.GeneralDialogFragment
import com.brabetix.homeservice.model.api.Cr
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class ContactDialogFragment : GeneralDialogFragment(), ContactDialogContract.View {

    val mPresenter = ContactDialogPresenter()

    companion object {
        // Argument key under which newInstance stores the unit id that onViewCreated reads.
        val UNIT_ID = "UNIT_ID"

        fun newInstance(unitObjectId: String): ContactDialogFragment {
            val contactDialogFragment = ContactDialogFragment()
            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitObjectId)
            contactDialogFragment.arguments = bundle
            return contactDialogFragment
        }
    }

    override val onClickListener: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vi = LayoutInflater.from(context)
        val v = vi.inflate(R.layout.dialog_contact_us, null)

        // Attached before start so the presenter's showLoading and result callbacks reach this
        // view.
        mPresenter.attachView(this)

        requireView().findViewById<FrameLayout>(R.id.panelContent).addView(v)

        val buttonSubmit = requireView().findViewById<AppCompatButton>(R.id.buttonSubmit)
        // The shared submit button is hidden; this dialog only offers the phone and mail rows.
        buttonSubmit.hide()

        requireView().findViewById<LinearLayout>(R.id.buttonTel).setOnClickListener {
            // Uses the displayed text, so before bindData runs the number is empty.
            launchPhoneCall(requireView().findViewById<TextView>(R.id.textTel).text.toString())
            sendEvent("CONTACT_US", "CLICK", "TEL")
        }

        requireView().findViewById<LinearLayout>(R.id.buttonMail).setOnClickListener {
            launchEmail(requireView().findViewById<TextView>(R.id.textEmail).text.toString())
            sendEvent("CONTACT_US", "CLICK", "EMAIL")
        }

        // A missing argument becomes an empty unit id, which is still sent to the presenter.
        mPresenter.start(arguments?.getString(UNIT_ID) ?: "")
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("CONTACT_US")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun bindData(crTransfer: Cr.Transfer?) {
        // The image is loaded only when imageUri is non-null and non-empty, which also makes the
        // !! below hold; the text fields are set even when crTransfer is null.
        if (crTransfer?.imageUri.isNullOrEmpty().not()) {
            Glide.with(this).loadCache(crTransfer?.imageUri!!, requireView().findViewById<CircularImageView>(R.id.imageProfile))
        }

        requireView().findViewById<TextView>(R.id.textName).text = crTransfer?.name
        requireView().findViewById<TextView>(R.id.textTel).text = crTransfer?.telephone
        requireView().findViewById<TextView>(R.id.textEmail).text = crTransfer?.email
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        activity?.let { alertError(it, message) }
        // Every error, including a missing dialer or mail app, closes the dialog after the alert.
        dismiss()
    }

    fun launchPhoneCall(tel: String) {
        try {
            // Uri.fromParts encodes the number as the scheme-specific part, so characters such as
            // # or spaces are escaped.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null)))
        } catch (activityNotFound: ActivityNotFoundException) {
            showError("Your device doesn't support this feature.")
        }
    }

    fun launchEmail(email: String) {
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        } catch (activityNotFound: ActivityNotFoundException) {
            showError("Your device doesn't support this feature.")
        }
    }
}
