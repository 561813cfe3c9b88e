/*
 * Defines the two-way contract for email sign-in: the presenter validates credentials and drives
 * sign-in, while the view shows field errors, loading state and alerts, moves to the next screen,
 * or signs the user out.
 */
package com.brabetix.homeservice.ui.auth.emaillogin

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface EmailContract {
    interface View: BaseView {
        fun usernameError(message: String)
        fun passwordError(message: String)
        fun showLoading()
        fun getStringFromRes(res: Int): String
        fun hideLoading()
        fun showError(email: String, message: String)
        fun nextScreen()
        fun signOut()
    }
    interface Presenter: BasePresenter<View> {
        fun validateAndSignIn(username: String, password: String)
        fun signIn(email: String, password: String)
    }
}
