/*
 * Holds a dimmer command for one home and builds its JSON body once, at construction, from the
 * command's action string.
 */
package com.cyvelin.android.code.domain.model.command.dimmer

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand

class SendCommandDimmerForm(val homeId: String, val dimmerId: String, val command: DimmerCommand) : AppyForm() {

    val mSendCommandDimmerJsonBody = SendCommandDimmerJsonBody()

    init {
        mSendCommandDimmerJsonBody.setCommand(command.action())
    }
}
