/*
 * Builds a CoolAutomation fan-speed request whose command is fixed and whose parameter comes from
 * the caller's FanSpeedCommand.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.coolautomation.CoolAutomationCommand
import com.cyvelin.android.sdk.control.coolautomation.FanSpeedCommand

/**
 * Send Command Cool Automation Fan Speed
 */
class SendCommandCoolAutomationFanSpeedForm (val homeId: String, val coolId: String, val commandParam: FanSpeedCommand) : AppyForm() {

    val mSendCommandCoolAutomationFanSpeedJsonBody: SendCommandCoolAutomationFanSpeedJsonBody = SendCommandCoolAutomationFanSpeedJsonBody()

    /**
     * This block runs after the body field is set, since initializers run in declaration order.
     */
    init {
        // The command is always FAN_SPEED, whatever the caller passes; only commandParam varies.
        mSendCommandCoolAutomationFanSpeedJsonBody.setCommand(CoolAutomationCommand.FAN_SPEED.action())
        mSendCommandCoolAutomationFanSpeedJsonBody.commandParam = commandParam.action()
    }
}
