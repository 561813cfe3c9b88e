/*
 * Request form for sending one command to a single remote control.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol

import com.cyvelin.android.code.data.rest.form.AppyForm

class SendCommandRemoteControlForm(val homeId: String, val remoteControlID: String, val commandParams: String) : AppyForm() {
    
    /**
     * Built once, when the form is constructed, with the command fixed to SEND_REMOTE_COMMAND.
     */
    val mSendCommandRemoteControlJsonBody = SendCommandRemoteControlJsonBody().apply {
        setCommand("SEND_REMOTE_COMMAND")
        // Without the label, commandParams would resolve to the body's own property, and the
        // body's null would be assigned back to itself.
        this.commandParams = this@SendCommandRemoteControlForm.commandParams
    }
    
}
