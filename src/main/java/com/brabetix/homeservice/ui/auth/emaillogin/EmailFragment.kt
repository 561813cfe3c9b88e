/*
 * Hosts the email sign-in screen and implements the view side of the contract. A tap on the
 * sign-in button reads the form and hands it to the presenter. The presenter then calls back into
 * this fragment to toggle loading, mark fields, raise alerts, open the main page or sign out. The
 * forgot-password button appears only when a remote config flag enables it, and it opens a
 * separate screen seeded with the typed username.
 */
package com.brabetix.homeservice.ui.auth.emaillogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.ui.auth.AuthActivity
import com.brabetix.homeservice.ui.auth.forgotpassword.ForgotPasswordActivity
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.removeSpace
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_email.*

class EmailFragment : BaseFragment<EmailContract.View, EmailContract.Presenter>(), EmailContract.View {

    override var mPresenter: EmailContract.Presenter = EmailPresenter()



    private var isSignUp = false

    companion object {

        fun newInstance(): EmailFragment {
            val fragment = EmailFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden first, so the button stays invisible until the remote config fetch returns with
        // its flag set to true; a false flag keeps it hidden.
        buttonForgotPassword.hide()
        FirebaseRemoteConfigManager().fetch {
            if (it.getBoolean(FirebaseRemoteConfigManager.FORGOT_PASSWORD)) {
                buttonForgotPassword.show()
            } else {
                buttonForgotPassword.hide()
            }
        }
        buttonSignIn.setOnClickListener {
            // Spaces are stripped from the username but the password is passed as typed; blank
            // checks happen in the presenter.
            val username = editUsername.text.toString().removeSpace()
            val password = editPassword.text.toString()
            mPresenter.validateAndSignIn(username, password)
        }

        buttonForgotPassword.setOnClickListener {
            ForgotPasswordActivity.start(requireActivity(), editUsername.text.toString())
        }

        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()

        // Resets the form on every resume, so controls disabled by showLoading are enabled again
        // when the user comes back, for example from the forgot-password screen.
        hideLoading()
        sendScreenView("EMAIL_SIGN_IN")
    }

    override fun usernameError(message: String) {
        editUsername.error = message
    }

    override fun passwordError(message: String) {
        editPassword.error = message
    }

    override fun showLoading() {
        editUsername.isEnabled = false
        editPassword.isEnabled = false
        progressBar.show()
        buttonSignIn.hide()
    }

    override fun getStringFromRes(res: Int): String {
        return getString(res)
    }

    override fun hideLoading() {
        editUsername.isEnabled = true
        editPassword.isEnabled = true
        progressBar.hide()
        buttonSignIn.show()
    }

    override fun showError(email: String, message: String) {
        // Logs the failure together with the email, then shows the same alert as the one-argument
        // overload.
        AnalyticProvider.sendError("EMAIL", email, null, message)
        showError(message)
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    // Requires the hosting activity to be an AuthActivity.
    override fun nextScreen() {
        (activity as AuthActivity).launchMainPage()
    }

    override fun signOut() {
        FirebaseAuthManager.signOut(activity!!) {}
    }


}
