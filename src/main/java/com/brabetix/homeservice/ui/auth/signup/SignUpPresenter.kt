/*
 * Checks the four sign-up fields and reports each failure to the view through a field-specific
 * error callback with a localized message. Only when every check passes does it start Firebase
 * sign-up, which shows loading and then either moves to the next screen or shows the error text.
 * Every view call goes through the nullable mView, so nothing is shown if no view is attached.
 */
package com.brabetix.homeservice.ui.auth.signup

import android.util.Patterns

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class SignUpPresenter : BasePresenterImpl<SignUpContract.View>(), SignUpContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }

    /**
     * Every check runs even after an earlier one fails, so all fields get their errors in one
     * pass, and isValid collects the result.
     */
    override fun validate(email: String, emailConfirm: String, password: String, passwordConfirm: String) {
        var isValid = true

        if (email.isBlank()) {
            mView?.emailError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
            isValid = false
        } else if (email != emailConfirm) {
            mView?.emailConfirmError(mView?.getStringFromRes(R.string.please_match_your_confirmation_email) ?: "")
            isValid = false
        }

        // This runs after the mismatch check, so a blank confirmation with a filled email gets the
        // mismatch message first and then the fill-out message.
        if (emailConfirm.isBlank()) {
            mView?.emailConfirmError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
            isValid = false
        }

        if (passwordConfirm.isBlank()) {
            mView?.passwordConfirmError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
            isValid = false
        }

        // A blank email also fails the pattern, so emailError is called twice, and the valid-email
        // message is the last one sent.
        if (!isEmailValid(email)) {
            mView?.emailError(mView?.getStringFromRes(R.string.please_enter_a_valid_email) ?: "")
            isValid = false
        }

        if (password.isBlank()) {
            mView?.passwordError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
            isValid = false
        } else if (!isPasswordValid(password)) {
            mView?.passwordError(mView?.getStringFromRes(R.string.password_must_be_at_least) ?: "")
            isValid = false
        } else if (password != passwordConfirm) {
            mView?.passwordConfirmError(mView?.getStringFromRes(R.string.please_match_your_confirmation_password) ?: "")
            isValid = false
        }

        if (isValid) {
            signUp(email, password)
        }
    }

    override fun signUp(email: String, password: String) {
        mView?.showLoading()
        // The first lambda handles success and the second handles failure; both hide loading
        // before navigating or showing the message.
        FirebaseAuthManager.signUp(email, password, {
            mView?.hideLoading()
            mView?.nextScreen()
        }, {
            mView?.hideLoading()
            mView?.showError(it.localizedMessage ?: "Error")
        })
    }

    private fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isPasswordValid(password: String): Boolean {
        return password.length >= 6
    }

}
