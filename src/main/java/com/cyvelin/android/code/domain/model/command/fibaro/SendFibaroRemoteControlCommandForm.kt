/*
 * Builds a Fibaro action for one remote-control action. The action's localCommand names the Fibaro
 * action, an optional parameter key selects a JSON body from the action's parameters, and
 * controlId picks the local device that receives the call.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.google.gson.Gson
import com.google.gson.JsonObject

class SendFibaroRemoteControlCommandForm(val remoteControl: APRemoteControl, val remoteAction: APActionRemoteControl, val parameter: String?) : SendFibaroCommandForm(remoteControl) {

    /**
     * An explicit deviceId on the action wins. Otherwise the action name selects a localIds entry,
     * any other name falls back to the operating-mode id, and a missing key yields null.
     */
    override val controlId: String?
        get() {

            //If the action already sets the control id we return it
            if (remoteAction.deviceId != null) {
                return remoteAction.deviceId
            }

            //Else it depends on the action we want to call
            return when (action) {
                "setThermostatSetpoint" -> remoteControl.localIds["com.fibaro.setPoint"]
                "setFanMode" -> remoteControl.localIds["com.fibaro.fanMode"]
                else -> remoteControl.localIds["com.fibaro.operatingMode"]
            }
        }

    init {

        // This runs before URL is read, so controlId sees the final action. A null localCommand
        // leaves action empty, which routes controlId to the operating-mode entry.
        action = remoteAction.localCommand ?: ""

        if (parameter!=null) {
            val parameters = remoteAction.parameters
            if (parameters!=null && parameters.containsKey(parameter)){
                // Parses the stored string into a JsonObject that replaces the default args body.
                // A null parameter or an unknown key keeps the default.
                body = Gson().fromJson(parameters[parameter], JsonObject::class.java)
            }
        }

    }


}
