/*
 * Defines the two-way link for the AC remote screen. The Presenter takes the control, the ids,
 * user commands for temperature, mode, fan and power, and saved selection maps. The View draws
 * that state on the panel and stores or restores the selection map.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol.ac

import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeAutomationACRemoteControlContract {

    interface View: BaseView {
        fun showMessage(text: String)
        /**
         * The View reads the stored selection and passes it back to the presenter through mapSave.
         */
        fun restoreSave(homeId: String, deviceId: String)

        fun bindAirConditioner(control: APRemoteControl)
        fun setTemperature(degree: Int)
        fun setTurnOn(isTurnOn: Boolean)
        fun setCommandFanIndex(index: Int)
        fun setCommandModeIndex(index: Int)
        fun save(homeId: String, deviceId: String, map: HashMap<String, String>)

    }
    interface Presenter: BasePresenter<View> {
        fun action(actionRemoteControl: APActionRemoteControl, param: String)
        /**
         * The Activity calls this before start().
         */
        fun init(control: APRemoteControl, homeId: String, projectId: String)
        fun commandTemp(temp: Int)
        /**
         * The index comes from the mode toggle group, which is the same index space as
         * setCommandModeIndex.
         */
        fun commandMode(index: Int)
        fun decreaseTemp()
        fun increaseTemp()
        fun commandFan(index: Int)
        fun commandTurnOn(isTurnOn: Boolean)

        fun mapSave(save: Map<String, String>)

    }
}
