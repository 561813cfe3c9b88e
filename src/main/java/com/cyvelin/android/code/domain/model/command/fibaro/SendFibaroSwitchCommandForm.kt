/*
 * A Fibaro switch form whose action string is worked out from the wanted toggle state while the
 * form is built.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch
import com.cyvelin.android.sdk.control.toggleswitch.ToggleSwitchCommand

class SendFibaroSwitchCommandForm(toggleSwitch: APToggleSwitch,
                                  command: ToggleSwitchCommand)
    : SendFibaroCommandForm(toggleSwitch) {
    /**
     * action belongs to SendFibaroCommandForm and is filled once per instance here.
     */
    init {
        this.action = getCommand(command)
    }

    fun getCommand(command: ToggleSwitchCommand): String {
        // Only ON gives "turnOn"; any other ToggleSwitchCommand value gives "turnOff".
        return if (command == ToggleSwitchCommand.ON) "turnOn" else "turnOff"
    }
}
