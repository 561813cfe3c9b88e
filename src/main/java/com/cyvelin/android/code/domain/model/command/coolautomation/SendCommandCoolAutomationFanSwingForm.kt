/*
 * Builds a CoolAutomation fan-swing request. The command is fixed to FAN_SWING and the parameter
 * comes from the caller's FanSwingCommand.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.coolautomation.CoolAutomationCommand
import com.cyvelin.android.sdk.control.coolautomation.FanSwingCommand

/**
 * Send command cool Automation Fan_Swing
 */
class SendCommandCoolAutomationFanSwingForm (val homeId: String, val coolId: String, val commandParam: FanSwingCommand) : AppyForm() {

    val mSendCommandCoolAutomationFanSwingJsonBody: SendCommandCoolAutomationFanSwingJsonBody = SendCommandCoolAutomationFanSwingJsonBody()

    /**
     * Relies on the body field above already being initialized, so declaration order matters.
     */
    init {
        mSendCommandCoolAutomationFanSwingJsonBody.setCommand(CoolAutomationCommand.FAN_SWING.action())
        // Stored in the body's commandParam field, whose JSON key is set on
        // SendCommandCoolAutomationFanSwingJsonBody.
        mSendCommandCoolAutomationFanSwingJsonBody.commandParam = commandParam.action()
    }
}
