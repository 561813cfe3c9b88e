/*
 * Toggle-switch commands with their JSON action strings, plus static helpers that pick a command
 * by its ordinal or list the other commands.
 */
package com.cyvelin.android.sdk.control.toggleswitch

import com.cyvelin.android.sdk.control.APCommand

import kotlin.jvm.JvmStatic

enum class ToggleSwitchCommand : APCommand {
    OFF {
        override fun action() = "CONTROL_OFF"
    },
    ON {
        override fun action() = "CONTROL_ON"
    };

    companion object {
        @JvmStatic
        fun getLastCommand(value: String): String {
            // value is an ordinal: "0" returns "CONTROL_OFF" and "1" returns "CONTROL_ON".
            // Non-numeric text throws NumberFormatException.
            return values()[Integer.parseInt(value)].action()
        }

        @JvmStatic
        fun getAvailableCommand(value: String): List<String> {
            val listAction = mutableListOf<String>()
            // Takes an action string rather than an ordinal: "CONTROL_ON" yields ["CONTROL_OFF"],
            // and an unmatched string yields both.
            values().forEach { command ->
                if (command.action() != value) {
                    listAction.add(command.action())
                }
            }
            return listAction
        }
    }
}
