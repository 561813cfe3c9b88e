package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody
import com.google.gson.annotations.SerializedName

/**
 * Send command FanSwing to Cool
 */
class SendCommandCoolAutomationFanSwingJsonBody : BaseCommandJsonBody<String>() {
    /**
     * @return The commandParam
     */
    /**
     * @param commandParam
     * The command_param
     */
    @SerializedName("command_param")
    var commandParam: String? = null

}
