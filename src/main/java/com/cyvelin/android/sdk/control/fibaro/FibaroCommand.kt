/*
 * Fibaro action kinds; APFibaro.init compares JSON action strings against each action() value to
 * pick one.
 */
package com.cyvelin.android.sdk.control.fibaro

import com.cyvelin.android.sdk.control.APCommand

enum class FibaroCommand : APCommand {

    ON_OFF {
        override fun action() = "ON_OFF"
    },

    TEMP {
        override fun action() = "TEMP"
    },

    FAN_SPEED {
        override fun action() = "FAN_SPEED"
    };
}
