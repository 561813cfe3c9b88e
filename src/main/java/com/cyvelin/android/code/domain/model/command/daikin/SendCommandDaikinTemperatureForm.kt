/*
 * Prepares a Daikin temperature command for one unit of a home; the constructor fills the shared
 * command-value body once.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.daikin.DaikinCommand
import com.cyvelin.android.sdk.control.daikin.DaikinTemperatureCommand

class SendCommandDaikinTemperatureForm(val homeId: String, val daikinId: String, val commandValue: DaikinTemperatureCommand) : AppyForm() {

    val mSendCommandDaikinCommandValueJsonBody = SendCommandDaikinCommandValueJsonBody()

    init {
        // TEMP selects the action, and the temperature command's action() string is sent as the
        // value.
        mSendCommandDaikinCommandValueJsonBody.command = DaikinCommand.TEMP.action()
        mSendCommandDaikinCommandValueJsonBody.commandValue = commandValue.action()
    }
}
