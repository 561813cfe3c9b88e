/*
 * Gson body for a cool automation command: the base command body plus a "command_params" string.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody
import com.google.gson.annotations.SerializedName

class SendCommandCoolAutomationTemperatureJsonBody : BaseCommandJsonBody<String>(){

    @SerializedName("command_params")
    var commandParam: String ?= null
}
