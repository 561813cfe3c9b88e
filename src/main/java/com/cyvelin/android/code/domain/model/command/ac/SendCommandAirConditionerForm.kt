/*
 * Request form for sending one command to one air conditioner in a home; the JSON body is built
 * once, at construction, from command.action().
 */
package com.cyvelin.android.code.domain.model.command.ac

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.ac.AirConditionerCommand

class SendCommandAirConditionerForm(
        val homeId: String,
        val acId: String,
        val command: AirConditionerCommand): AppyForm() {

    val mAirConditionerCommandJsonBody: AirConditionerCommandJsonBody
    init {
        mAirConditionerCommandJsonBody = AirConditionerCommandJsonBody()
        mAirConditionerCommandJsonBody.command = command.action()
    }
}
