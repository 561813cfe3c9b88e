/*
 * Maps a dimmer command to a Fibaro action. ON and OFF become turnOn and turnOff with the default
 * empty body, and every other command becomes setValue.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand

class SendFibaroDimmerCommandForm(dimmer: APDimmer, command: DimmerCommand): SendFibaroCommandForm(control = dimmer) {

    init {
        when(command) {
            DimmerCommand.ON -> action = "turnOn"
            DimmerCommand.OFF -> action = "turnOff"
            else -> {
                action = "setValue"
                val body = FormBody()
                // Removes a leading DIMMER_ from the action text, so DIMMER_40 gives "40", which
                // is added to args as a String.
                val percent = command.action().removePrefix("DIMMER_")
                body.args.add(percent)
                this.body = body
            }
        }
    }

}
