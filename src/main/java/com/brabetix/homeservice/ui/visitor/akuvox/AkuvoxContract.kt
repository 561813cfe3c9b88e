/*
 * Splits the Akuvox screen into a View that switches between login, QR code and video call and a
 * Presenter that holds the unit id and prepares token refresh.
 */
package com.brabetix.homeservice.ui.visitor.akuvox

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AkuvoxContract {

    interface View : BaseView {
        fun launchLogin()
        fun launchQrCode()
        fun launchVideoCall()

        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun setupRefreshTokenEnvironment()
    }
}
