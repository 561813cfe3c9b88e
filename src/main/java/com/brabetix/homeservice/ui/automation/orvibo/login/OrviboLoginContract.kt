/*
 * Declares the view and presenter pair for the Orvibo login screen, where the presenter's login
 * call drives the view's loading indicator, its error display and, on success, the switch to home
 * control.
 */
package com.brabetix.homeservice.ui.automation.orvibo.login

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface OrviboLoginContract {

    interface View : BaseView {

        fun showLoading()

        fun hideLoading()

        fun launchOrviboHomeControl()

    }

    interface Presenter : BasePresenter<OrviboLoginContract.View> {

        fun login(unitId: String?, username: String, password: String)

    }

}
