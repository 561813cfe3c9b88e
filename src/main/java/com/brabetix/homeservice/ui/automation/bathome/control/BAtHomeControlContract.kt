/*
 * Defines the contract between the control screen and its presenter. The view receives data and
 * display state, and the presenter receives setup values, fetch requests and control commands.
 */
package com.brabetix.homeservice.ui.automation.bathome.control

import android.app.Activity

import com.brabetix.homeservice.model.automation.BAtHomeAutomation
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface BAtHomeControlContract {

    interface View: BaseView {
        fun bindData(controls: MutableList<BAtHomeAutomation>)
        fun showMessage(text: String)
        fun showLoading()
        fun hideLoading()
        fun showNoDevice()
        fun notifyList()
    }

    interface Presenter: BasePresenter<View> {
        /**
         * The activity calls this once from onCreate, with nullable intent values, before start.
         */
        fun init(activity: Activity, username: String?, password: String?, projectId: String?, type: String?)
        fun fetch(type: String?)
        /**
         * The command is untyped, and its meaning is left to the implementation.
         */
        fun action(homeAutomation: BAtHomeAutomation, command: Any)
    }

}
