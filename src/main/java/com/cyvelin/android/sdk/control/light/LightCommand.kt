/*
 * Light commands with ordinal-based lookup helpers.
 */
package com.cyvelin.android.sdk.control.light

import com.cyvelin.android.sdk.control.APCommand

enum class LightCommand : APCommand{

    OFF {
        override fun action() = "CONTROL_OFF"
    },

    ON {
        override fun action() = "CONTROL_ON"
    };



    companion object {

        /**
         * Parses value as an ordinal: "0" gives OFF, "1" gives ON; other input throws.
         */
        @JvmStatic
        fun getLastCommand(value: String): LightCommand{
            return values()[Integer.parseInt(value)]
        }

        /**
         * Every command except the parsed one, e.g. "1" gives [OFF].
         */
        @JvmStatic
        fun getAvailableCommand(value: String) = values().filter {
            it -> it != getLastCommand(value)
        }
    }
}
