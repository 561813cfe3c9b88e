/*
 * Declares the contract between the email sign-up screen and its presenter. The View offers
 * per-field error setters, loading toggles, nextScreen and a string-resource lookup for the
 * presenter to call. The Presenter declares validate for the four form fields and signUp.
 */
package com.brabetix.homeservice.ui.auth.signup

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SignUpContract  {
    interface View : BaseView {
        fun nextScreen()
        fun getStringFromRes(res: Int): String
        fun usernameError(message: String)
        fun emailError(message: String)
        fun emailConfirmError(message: String)
        fun passwordError(message: String)
        fun passwordConfirmError(message: String)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun validate(email: String, emailConfirm: String, password: String, passwordConfirm: String)
        fun signUp(email: String, password: String)
    }
}
