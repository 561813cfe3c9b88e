/*
 * JSON body for a remote control command: the inherited string command plus a command_params
 * field.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody
import com.google.gson.annotations.SerializedName

class SendCommandRemoteControlJsonBody : BaseCommandJsonBody<String>() {
    /**
     * Gson writes this under the key command_params; it stays null unless it is assigned.
     */
    @SerializedName("command_params")
    var commandParams: String? = null
}
