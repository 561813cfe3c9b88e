/*
 * Request form for one outlet command, holding the target ids and the JSON body to send.
 */
package com.cyvelin.android.code.domain.model.command.outlet

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.outlet.OutletCommand

class SendCommandOutletForm(
        val homeId: String,
        val outletId: String,
        val command: OutletCommand)
    : AppyForm() {

        val mSendCommandOutletJsonBody = SendCommandOutletJsonBody()

        init {
                // The body's command string is set once from command.action(); command is a val,
                // so the body stays in step with it.
                mSendCommandOutletJsonBody.command = command.action()
        }
}
