/*
 * Prepares a Daikin on/off command for one unit; the constructor fills the shared command-value
 * body once.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.daikin.DaikinCommand
import com.cyvelin.android.sdk.control.daikin.DaikinOnOffCommand

class SendCommandDaikinOnOffForm(val homeId: String, val daikinId: String, val commandValue: DaikinOnOffCommand) : AppyForm() {

    val mSendCommandDaikinCommandValueJsonBody = SendCommandDaikinCommandValueJsonBody()

    init {
        // ON_OFF selects the action, and the chosen state's action() string becomes the value.
        mSendCommandDaikinCommandValueJsonBody.command = DaikinCommand.ON_OFF.action()
        mSendCommandDaikinCommandValueJsonBody.commandValue = commandValue.action()
    }
}
