/*
 * Request form for one light command, holding the target ids and the JSON body to send.
 */
package com.cyvelin.android.code.domain.model.command.light

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.light.LightCommand

class SendCommandLightForm(
        val homeId: String,
        val lightId: String,
        val command: LightCommand)
    : AppyForm() {

        val mSendCommandLightJsonBody = SendCommandLightJsonBody()

        init {
                // The body's command string is set once from command.action(); command is a val,
                // so the body stays in step with it.
                mSendCommandLightJsonBody.command = command.action()
        }
}
