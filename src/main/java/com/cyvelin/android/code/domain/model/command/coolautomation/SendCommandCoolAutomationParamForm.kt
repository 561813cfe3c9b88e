/*
 * Builds a CoolAutomation request in which the caller picks both the command and its parameter,
 * each turned into a string by action().
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.coolautomation.APCoolAutomationParameter
import com.cyvelin.android.sdk.control.coolautomation.CoolAutomationCommand

/**
 * Send command param to cool automation
 */
class SendCommandCoolAutomationParamForm (val homeId: String, val coolId: String, val command: CoolAutomationCommand, val paramCommand: APCoolAutomationParameter) : AppyForm() {

    val mSendCommandCoolAutomationParamJsonBody: SendCommandCoolAutomationParamJsonBody = SendCommandCoolAutomationParamJsonBody()

    /**
     * Both assignments depend on the body field declared above being initialized first.
     */
    init {
        mSendCommandCoolAutomationParamJsonBody.setCommand(command.action())
        // Written under the command_params key, as set by the body's annotation.
        mSendCommandCoolAutomationParamJsonBody.commandParam = paramCommand.action()

    }
}
