/*
 * Email sign-up screen. A click on the sign-up button sends the form fields to the presenter's
 * validate. The presenter then drives the screen through the error setters, the loading toggles
 * and nextScreen. nextScreen binds the user through the host AuthActivity, and then either opens
 * the main page or restores the form and shows an alert.
 */
package com.brabetix.homeservice.ui.auth.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.auth.AuthActivity
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.removeSpace
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.showHttpError
import kotlinx.android.synthetic.main.fragment_sign_up.*

class SignUpFragment: BaseFragment<SignUpContract.View, SignUpContract.Presenter>(), SignUpContract.View {

    companion object {
        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }
    }

    override var mPresenter: SignUpContract.Presenter = SignUpPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonSignUp.setOnClickListener {
            // removeSpace is applied to both email fields, but the passwords are passed exactly as
            // typed, so spaces in a password count.
            mPresenter.validate(editEmail.text.toString().removeSpace(),
                editEmailConfirm.text.toString().removeSpace(),
                editPassword.text.toString(),
                editPasswordConfirm.text.toString())
        }

    }

    override fun onResume() {
        super.onResume()

        // The "EMAIL_SIGN_UP" screen view is sent on every resume, so returning to this screen
        // records it again.
        sendScreenView("EMAIL_SIGN_UP")
    }

    override fun nextScreen() {
        // The cast fails at runtime unless the fragment is attached to an AuthActivity.
        val authActivity = activity as AuthActivity
        showLoading()
        // On success the main page opens and loading stays on. On failure the form is unlocked and
        // the message from showHttpError is shown.
        authActivity.bindUser({
            (activity as AuthActivity).launchMainPage()
        }, {
            hideLoading()
            showError(it.showHttpError())
        })
    }

    override fun getStringFromRes(res: Int): String {
        return getString(res)
    }

    override fun usernameError(message: String) {

    }

    override fun emailError(message: String) {
        editEmail.error = message
    }

    override fun emailConfirmError(message: String) {
        editEmailConfirm.error = message
    }

    override fun passwordError(message: String) {
        editPassword.error = message
    }

    override fun passwordConfirmError(message: String) {
        editPasswordConfirm.error = message
    }

    // Disables the email field and both password fields, and swaps the sign-up button for the
    // progress bar so the form can't be submitted again during the request.
    override fun showLoading() {
        editEmail.isEnabled = false
        editPassword.isEnabled = false
        editPasswordConfirm.isEnabled = false
        progressBar.show()
        buttonSignUp.hide()
    }

    // Undoes showLoading for the same three fields and the button.
    override fun hideLoading() {
        editEmail.isEnabled = true
        editPassword.isEnabled = true
        editPasswordConfirm.isEnabled = true
        progressBar.hide()
        buttonSignUp.show()
    }

    override fun showError(message: String) {
        // getActivity() is null once the fragment is detached, and the safe call then skips the
        // alert.
        getActivity()?.alertError(message)
    }
}
