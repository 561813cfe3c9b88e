/*
 * Presenter verifies an invite code, while the view shows progress and opens login or
 * registration.
 */
package com.brabetix.homeservice.ui.auth.invitecode

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface InviteCodeContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun launchRegisterScreen(customerId: String)
        fun launchLoginScreen(provider: String?, registeredWithEmailOrName: String?)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Fragment_QR passes the InviteCode value read from the decoded QR payload.
         */
        fun verifyInviteCode(invitecode: String?)
    }
}
