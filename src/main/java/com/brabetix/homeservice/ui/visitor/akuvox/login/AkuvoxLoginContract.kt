/*
 * Sets out the calls between the Akuvox login screen and its presenter. The presenter gets the
 * unit id through init before login, and the view receives handleOnLogin. It returns an FCM token
 * through registerOfflinePush and ends in onLoginSuccess or onLoginFail.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.login

import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginResponse
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AkuvoxLoginContract {
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun handleOnLogin(akuvoxLoginResponse: AkuvoxLoginResponse)
        fun onLoginSuccess(unitId: String)
        fun onLoginFail(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetch()
        fun login(username: String, password: String)
        fun registerOfflinePush(fcmToken: String, akuvoxLoginResponse: AkuvoxLoginResponse)
    }
}
