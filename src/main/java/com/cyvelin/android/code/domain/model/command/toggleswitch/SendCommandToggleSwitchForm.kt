/*
 * Request form for sending one command to a single toggle switch; ToggleSwitchCommand supplies the
 * command string.
 */
package com.cyvelin.android.code.domain.model.command.toggleswitch

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.toggleswitch.ToggleSwitchCommand

class SendCommandToggleSwitchForm(val homeId: String, val switchId: String, val command: ToggleSwitchCommand) : AppyForm() {
    
    /**
     * Built once, at construction, from command.action(). The label makes sure the form's
     * ToggleSwitchCommand is the one read.
     */
    val mSendCommandToggleSwitchJsonBody = SendCommandToggleSwitchJsonBody().apply {
        setCommand(this@SendCommandToggleSwitchForm.command.action())
    }
    
}
