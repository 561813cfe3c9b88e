/*
 * Carries the ids for a plain CoolAutomation command whose body holds only the command's action
 * string.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.coolautomation.CoolAutomationCommand

/**
 * Send command to CoolAutomation
 */
class SendCommandCoolAutomationForm (val homeId: String, val coolId: String, val command: CoolAutomationCommand) : AppyForm() {

    val mSendCommandCoolAutomationJsonBody: SendCommandCoolAutomationJsonBody = SendCommandCoolAutomationJsonBody()

    /**
     * This block must follow the body's declaration, because property initializers and init blocks
     * run top to bottom.
     */
    init {
        mSendCommandCoolAutomationJsonBody.setCommand(command.action())
    }
}
