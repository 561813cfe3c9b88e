/*
 * Prepares a cool automation temperature command; the home and unit ids travel beside a JSON body
 * that is filled once, in the constructor.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.coolautomation.CoolAutomationCommand
import com.cyvelin.android.sdk.control.coolautomation.TemperatureCommand

class SendCommandCoolAutomationTemperatureForm(val homeId: String, val coolId: String, val commandParam: TemperatureCommand) : AppyForm() {

    val mSendCommandCoolAutomationTemperatureJsonBody = SendCommandCoolAutomationTemperatureJsonBody()

    init {
        mSendCommandCoolAutomationTemperatureJsonBody.command =
            CoolAutomationCommand.TEMPERATURE.action()
        // The command name and the parameter both come from action() on SDK values and are kept in
        // the body as strings.
        mSendCommandCoolAutomationTemperatureJsonBody.commandParam = commandParam.action()

    }
}
