/*
 * Lists the blind commands and turns a stored number back into a command by declaration order.
 * Moving the constants would change what every stored number means.
 */
package com.cyvelin.android.sdk.control.blind

import com.cyvelin.android.sdk.control.APCommand

enum class BlindCommand : APCommand {

    STOP() {
        override fun action(): String {
            return "BLIND_STOP"
        }
    },
    ON() {
        override fun action(): String {
            return "BLIND_ON"
        }
    },
    OFF() {
        override fun action(): String {
            return "BLIND_OFF"
        }
    };

    companion object {
        @JvmStatic
        fun getLastCommand(value: String): BlindCommand {
            // "0", "1" and "2" give STOP, ON and OFF. Non-numeric text throws
            // NumberFormatException, and other numbers go out of the array's bounds.
            return BlindCommand.values()[value.toInt()]
        }

        @JvmStatic
        fun getAvailableCommand(value: String): List<BlindCommand> {
            // Example: "1" gives [STOP, OFF]. The value is parsed again for each constant.
            return BlindCommand.values().filter { it != BlindCommand.getLastCommand(value) }
        }
    }
}
