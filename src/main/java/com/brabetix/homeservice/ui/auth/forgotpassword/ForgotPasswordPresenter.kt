/*
 * Validates an entered email and, if it passes, asks FirebaseAuthManager to send a reset request,
 * driving the view through loading, error and success states. Each view call goes through a
 * nullable reference, so nothing is shown while no view is set.
 */
package com.brabetix.homeservice.ui.auth.forgotpassword

import android.util.Patterns
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class ForgotPasswordPresenter: BasePresenterImpl<ForgotPasswordContract.View>(), ForgotPasswordContract.Presenter {

    override fun start() {
    }

    override fun destroy() {
    }

    override fun resetPassword(email: String) {
        // Loading is shown before the request starts; both callbacks hide it again before
        // reporting their result.
        mView?.showLoading()
        FirebaseAuthManager.resetPassword(email, {
            mView?.hideLoading()
            mView?.showSuccess()
        }, {
            mView?.hideLoading()
            // Falls back to the fixed text "Error" when the failure carries no localized message.
            mView?.showError(it.localizedMessage ?: "Error")
        })
    }

    override fun validateAndSend(email: String) {
        var isFormValid = true

        // The blank check runs first, so an empty entry gets the fill-out message rather than the
        // invalid-email one; "a@b" is not blank but fails the pattern.
        if (email.isBlank()) {
            isFormValid = false
            mView?.emailError(mView?.getStringFromRes(R.string.please_fill_out_this_field) ?: "")
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isFormValid = false
            mView?.emailError(mView?.getStringFromRes(R.string.please_enter_a_valid_email) ?: "")
        }

        // Only a valid email reaches resetPassword; otherwise the field error stays as the only
        // feedback.
        when (isFormValid) {
            true -> resetPassword(email)
            false -> {}
        }
    }

}
