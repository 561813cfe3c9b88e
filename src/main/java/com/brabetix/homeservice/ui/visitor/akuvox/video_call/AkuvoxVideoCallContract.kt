/*
 * Contract for the video call screen, whose presenter takes a unit id and can log out while the
 * view shows loading and opens login.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.video_call

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AkuvoxVideoCallContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun launchLogin()
    }

    interface Presenter: BasePresenter<View> {
        fun init(unitId: String)
        fun logout()
    }
}
