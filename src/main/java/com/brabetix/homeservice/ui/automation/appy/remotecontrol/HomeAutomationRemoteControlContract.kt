/*
 * Contract between the remote-control screen and its presenter. The view shows actions, success
 * text and errors, while the presenter takes the control and ids through init before start and
 * sends the chosen actions.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol

import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeAutomationRemoteControlContract {

    interface View: BaseView {
        fun bindData(actions: MutableList<APActionRemoteControl>)
        fun showMessage(text: String)
    }

    interface Presenter: BasePresenter<View> {
        fun init(control: APRemoteControl, homeId: String, projectId: String)
        fun action(actionRemoteControl: APActionRemoteControl)
    }
}
