/*
 * Defines the view and presenter interfaces for citizen ID verification: the presenter takes the
 * entered ID, and the view reports outcomes by showing errors, toggling loading, or moving to
 * registration or login.
 */
package com.brabetix.homeservice.ui.auth.idcard

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Specifies the contract between the view and the presenter.
 */
interface CitizenIDVerifyContract {
    interface View : BaseView {
        fun showPleaseEnterCitizenId()

        fun showHelpDialog()

        fun showLoading()

        fun hideLoading()

        fun launchRegisterScreen(customerId: String)

        fun launchLoginScreen(provider: String?, registeredWithEmailOrName: String?)

    }


    interface Presenter : BasePresenter<View> {

        fun verifyCitizenID(citizenID: String)
    }
}
