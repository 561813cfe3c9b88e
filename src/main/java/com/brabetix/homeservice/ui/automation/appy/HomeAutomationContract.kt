/*
 * Defines the two sides of the home-automation screen. The view receives control lists, refresh
 * requests, loading state, messages and remote-control navigation. The presenter loads controls
 * for a project, home and room and forwards commands. action is overloaded for numeric commands
 * and Daikin parameters, which matches the two cases the adapter callback sends.
 */
package com.brabetix.homeservice.ui.automation.appy

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.daikin.APDaikinParameter
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeAutomationContract {

    interface View: BaseView {
        fun bindData(controls: List<HomeAutomation>)
        fun launchRemoteControl(control: APRemoteControl, projectId: String, homeId: String)
        fun showMessage(text: String)
        fun showLocalModeButton()
        fun updateDevices()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {
        fun fetchData(projectId: String?, homeId: String?, roomId: String?)
        fun action(control: APControl, commandNumber: Int)
        fun action(control: APControl, param: APDaikinParameter)
    }
}
