/*
 * Gson body for Daikin commands: the base command plus a "command_value" string, used by each
 * Daikin command form.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody
import com.google.gson.annotations.SerializedName

class SendCommandDaikinCommandValueJsonBody : BaseCommandJsonBody<String>(){

    @SerializedName("command_value")
    var commandValue: String ?= null
}
