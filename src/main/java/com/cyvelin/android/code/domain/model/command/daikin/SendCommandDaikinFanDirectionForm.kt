/*
 * Prepares a Daikin fan direction command for one unit of a home; the constructor fills the shared
 * command-value body once.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.daikin.DaikinCommand
import com.cyvelin.android.sdk.control.daikin.DaikinFanDirectionCommand

class SendCommandDaikinFanDirectionForm(val homeId: String, val daikinId: String, val commandValue: DaikinFanDirectionCommand) : AppyForm() {

    val mSendCommandDaikinCommandValueJsonBody = SendCommandDaikinCommandValueJsonBody()

    init {
        // The command field names the action, and commandValue holds the chosen direction; both
        // are action() strings.
        mSendCommandDaikinCommandValueJsonBody.command = DaikinCommand.FAN_DIRECTION.action()
        mSendCommandDaikinCommandValueJsonBody.commandValue = commandValue.action()
    }
}
