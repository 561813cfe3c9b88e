package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody
import com.google.gson.annotations.SerializedName

/**
 * Send command param to cool automation
 */
class SendCommandCoolAutomationParamJsonBody : BaseCommandJsonBody<String>() {
    /**
     * @return The commandParam
     */
    /**
     * @param commandParam
     * The command_params
     */
    @SerializedName("command_params")
    var commandParam: String? = null

}
