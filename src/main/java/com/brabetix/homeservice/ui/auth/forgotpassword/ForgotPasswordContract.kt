/*
 * Defines the two-way contract for the password-reset screen: the view renders loading, field
 * errors and success, while the presenter validates an email and requests the reset.
 */
package com.brabetix.homeservice.ui.auth.forgotpassword

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ForgotPasswordContract {

    interface View: BaseView {

        fun emailError(message: String)

        fun getStringFromRes(res: Int): String

        fun showLoading()

        fun hideLoading()

        fun showSuccess()
    }

    interface Presenter: BasePresenter<View> {

        fun resetPassword(email: String)

        fun validateAndSend(email: String)
    }
}
