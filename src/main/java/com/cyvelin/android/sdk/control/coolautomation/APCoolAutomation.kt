/*
 * Builds a cool automation control from a ControlJsonModel. APControl fills the shared fields,
 * then each JSON action becomes an APActionCoolAutomation whose command is found by comparing its
 * action string with the seven CoolAutomationCommand strings. This class declares no Parcel
 * constructor or CREATOR, so mActions is set only by init.
 */
package com.cyvelin.android.sdk.control.coolautomation

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APCoolAutomation : APControl() {
    /**
     * Null before init and when the JSON has no actions. getActions then returns an empty list.
     */
    var mActions: List<APActionCoolAutomation>? = null

    override fun getActions(): List<APAction<*>> {
        return mActions ?: emptyList()
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mActions = controlJsonModel.actions?.map { it ->
            val actionCoolAutomation = APActionCoolAutomation()
            actionCoolAutomation.name = it.name
            actionCoolAutomation.description = it.description
            val action = it.action
            // Only the command is chosen here; for example, "AC_SET_TEMP" gives TEMPERATURE. No
            // temperature, speed or swing value is read, and an unmatched string leaves action as
            // a new object has it.
            when (action) {
                CoolAutomationCommand.OFF.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.OFF
                }
                CoolAutomationCommand.ON.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.ON
                }
                CoolAutomationCommand.MODE_COOL.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.MODE_COOL
                }
                CoolAutomationCommand.MODE_FAN.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.MODE_FAN
                }
                CoolAutomationCommand.TEMPERATURE.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.TEMPERATURE
                }
                CoolAutomationCommand.FAN_SPEED.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.FAN_SPEED
                }
                CoolAutomationCommand.FAN_SWING.action() -> {
                    actionCoolAutomation.action = CoolAutomationCommand.FAN_SWING
                }
            }
            actionCoolAutomation
        }
    }

}
