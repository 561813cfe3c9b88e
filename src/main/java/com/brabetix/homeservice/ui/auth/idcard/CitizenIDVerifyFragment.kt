/*
 * Hosts the citizen ID entry screen and acts as the view for a CitizenIDVerifyPresenter it creates
 * itself. The continue button passes the typed text to the presenter, which calls back here to
 * toggle loading, show errors or navigate. Navigation casts the host to AuthActivity, stores the
 * customer id there and swaps in a login or email fragment, so this fragment must be attached to
 * an AuthActivity. The presenter is started once the view exists and destroyed with the fragment.
 */
package com.brabetix.homeservice.ui.auth.idcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.auth.AuthActivity
import com.brabetix.homeservice.ui.auth.emaillogin.EmailFragment
import com.brabetix.homeservice.ui.auth.federatiallogin.LoginFragment
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodeVerifyActivity
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.hideKeyboard
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_citizen_id_verify.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.yesButton

/**
 * A simple [Fragment] subclass.
 */
class CitizenIDVerifyFragment : BaseFragment<CitizenIDVerifyContract.View, CitizenIDVerifyContract.Presenter>(),
    CitizenIDVerifyContract.View {

    override var mPresenter: CitizenIDVerifyContract.Presenter = CitizenIDVerifyPresenter()
    override fun showPleaseEnterCitizenId() {
        showError(getString(R.string.please_fill_your_id))
    }

    override fun showHelpDialog() {
        activity?.alert(getString(R.string.id_card_not_found)) {
            yesButton { }
        }?.show()
    }

    /**
     * Errors appear inline on the ID field, so the empty-input message and the presenter's failure
     * messages both show under the input.
     */
    override fun showError(message: String) {
        editIDCard.error = message
    }

    companion object {

        fun newInstance() = CitizenIDVerifyFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_citizen_id_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the raw text; stripping spaces and dashes is left to the presenter.
        buttonContinue.setOnClickListener { mPresenter.verifyCitizenID(editIDCard.text.toString()) }
        loginWithInviteCode.setOnClickListener {
            hideKeyboard(this)
            InviteCodeVerifyActivity.start(requireActivity())
        }
        // Called only after both click listeners are in place.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("ID_VERIFICATION")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter dispose pending requests so a late network response does not call
        // back into a destroyed view.
        mPresenter.destroy()
    }

    /**
     * Disabling the field and hiding the button keeps the user from submitting again while a
     * request is in flight; hideLoading reverses all three steps.
     */
    override fun showLoading() {
        editIDCard.isEnabled = false
        progressBar.show()
        buttonContinue.hide()
    }

    override fun hideLoading() {
        editIDCard.isEnabled = true
        progressBar.hide()
        buttonContinue.show()
    }

    override fun launchRegisterScreen(customerId: String) {
        val authActivity = activity as AuthActivity
        // The customer id is stored on the host activity before LoginFragment.newInstance(true)
        // replaces this screen.
        authActivity.storeCustomerId(customerId)
        replaceFragment(authActivity, LoginFragment.newInstance(true), true)
    }

    override fun launchLoginScreen(provider: String?, registeredWithEmailOrName: String?) {
        val authActivity = activity as AuthActivity
        // The comparison is null-safe and ignores case, so "email" or "Email" opens EmailFragment,
        // while a null or any other provider goes to LoginFragment with the provider and
        // registered name passed along.
        if (provider.equals("EMAIL", ignoreCase = true)) {
            replaceFragment(authActivity, EmailFragment.newInstance(), true)
        } else {
            replaceFragment(authActivity, LoginFragment.newInstance(false, provider, registeredWithEmailOrName), true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 with RESULT_OK is handled. An explicit false for "isRegistered",
        // or a missing extra (default false), routes loginData to registration; a null intent
        // makes isRegistered null and falls to the login branch with loginData as the provider.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                val isRegistered = data?.getBooleanExtra("isRegistered", false)
                val loginData = data?.getStringExtra("loginData")
                if (isRegistered == false) {
                    launchRegisterScreen(loginData!!)
                } else {
                    launchLoginScreen(loginData, "")
                }

            }
        }
    }
}
