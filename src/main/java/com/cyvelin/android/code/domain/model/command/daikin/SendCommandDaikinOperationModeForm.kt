/*
 * Prepares a Daikin operation mode command for one unit of a home; the constructor fills the
 * shared command-value body once.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.daikin.DaikinCommand
import com.cyvelin.android.sdk.control.daikin.DaikinOperationModeCommand

class SendCommandDaikinOperationModeForm(val homeId: String, val daikinId: String, val commandValue: DaikinOperationModeCommand) : AppyForm() {

    val mSendCommandDaikinCommandValueJsonBody = SendCommandDaikinCommandValueJsonBody()

    init {
        // OPERATION_MODE selects the action, and the given mode's action() string becomes the
        // value.
        mSendCommandDaikinCommandValueJsonBody.command = DaikinCommand.OPERATION_MODE.action()
        mSendCommandDaikinCommandValueJsonBody.commandValue = commandValue.action()
    }
}
