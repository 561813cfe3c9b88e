/*
 * Holds the ids for a blind command, plus a JSON body that is filled in at construction.
 */
package com.cyvelin.android.code.domain.model.command.blind

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.blind.BlindCommand

/**
 * Send Command to blind
 */
class SendCommandBlindForm (val homeId: String, val blindId: String, val command: BlindCommand) : AppyForm() {

    val mSendCommandBlindJsonBody: SendCommandBlindJsonBody = SendCommandBlindJsonBody()

    /**
     * This block must stay below the body's declaration, because initializers run in order and the
     * body would be null here otherwise.
     */
    init {
        mSendCommandBlindJsonBody.setCommand(command.action())
    }
}
