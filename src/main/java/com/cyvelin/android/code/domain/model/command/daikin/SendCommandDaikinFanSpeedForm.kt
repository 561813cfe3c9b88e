/*
 * Prepares a Daikin fan speed command for one unit of a home; the constructor fills the shared
 * command-value body once.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.daikin.DaikinCommand
import com.cyvelin.android.sdk.control.daikin.DaikinFanSpeedCommand

class SendCommandDaikinFanSpeedForm(val homeId: String, val daikinId: String, val commandValue: DaikinFanSpeedCommand) : AppyForm() {

    val mSendCommandDaikinCommandValueJsonBody = SendCommandDaikinCommandValueJsonBody()

    init {
        // FAN_SPEED selects the action, and the given speed's action() string becomes the value.
        mSendCommandDaikinCommandValueJsonBody.command = DaikinCommand.FAN_SPEED.action()
        mSendCommandDaikinCommandValueJsonBody.commandValue = commandValue.action()
    }
}
