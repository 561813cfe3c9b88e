package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand

class SendFibaroDimmerCommandForm(light: APDimmer, command: DimmerCommand): SendFibaroCommandForm(control = light) {

    init {
        when(command) {
            DimmerCommand.ON -> action = "turnOn"
            DimmerCommand.OFF -> action = "turnOff"
            else -> {
                action = "setValue"
                val body = FormBody()
                val percent = command.action().removePrefix("DIMMER_")
                body.args.add(percent)
                this.body = body
            }
        }
    }

}
