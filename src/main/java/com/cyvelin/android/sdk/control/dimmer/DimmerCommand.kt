/*
 * Lists the twelve dimmer commands (OFF, ON, and levels 10 to 100 in steps of 10), each with the
 * string its action() returns. It also converts an ordinal to an action string and lists the other
 * commands' strings.
 */
package com.cyvelin.android.sdk.control.dimmer

import com.cyvelin.android.sdk.control.APCommand
import java.util.ArrayList

enum class DimmerCommand : APCommand {
    OFF {
        override fun action(): String {
            return "DIMMER_OFF"
        }
    },
    ON {
        override fun action(): String {
            return "DIMMER_ON"
        }
    },
    DIMMER10 {
        override fun action(): String {
            return "DIMMER_10"
        }
    },
    DIMMER20 {
        override fun action(): String {
            return "DIMMER_20"
        }

    },
    DIMMER30 {
        override fun action(): String {
            return "DIMMER_30"
        }

    },
    DIMMER40 {
        override fun action(): String {
            return "DIMMER_40";
        }

    },
    DIMMER50 {
        override fun action(): String {
            return "DIMMER_50"
        }
    },
    DIMMER60 {
        override fun action(): String {
            return "DIMMER_60"
        }
    },
    DIMMER70 {
        override fun action(): String {
            return "DIMMER_70"
        }
    },
    DIMMER80 {
        override fun action(): String {
            return "DIMMER_80"
        }
    },
    DIMMER90 {
        override fun action(): String {
            return "DIMMER_90"
        }
    },
    DIMMER100 {
        override fun action(): String {
            return "DIMMER_100"
        }
    };

    companion object {
        // value is the ordinal of the command, as a string
        @JvmStatic
        fun getLastCommand(value: String): String {
            // A non-numeric value throws NumberFormatException, and a number outside 0 to 11
            // throws ArrayIndexOutOfBoundsException. For example, "2" selects DIMMER10 and returns
            // "DIMMER_10".
            val lastCommand = value.toInt()
            return values()[lastCommand].action()
        }

        /**
         * Returns every action string except the one equal to value, in declaration order.
         * "DIMMER_ON" gives eleven strings starting with "DIMMER_OFF" and "DIMMER_10", and a value
         * that matches no command gives all twelve.
         */
        @JvmStatic
        fun getAvailableCommand(value: String): List<String> {
            val listAvailableCommand = ArrayList<String>()
            for(controlCommand in values()) {
                if(controlCommand.action() != value) {
                    listAvailableCommand.add(controlCommand.action())
                }
            }

            return listAvailableCommand
        }
    }
}
