/*
 * Maps fan speeds to the strings "0", "1" and "2", which here match each constant's ordinal.
 */
package com.cyvelin.android.sdk.control.daikin

enum class DaikinFanSpeedCommand : APDaikinParameter {
    LOW {
        override fun action(): String {
            return "0"
        }
    },
    MEDIUM {
        override fun action(): String {
            return "1"
        }
    },
    HIGH {
        override fun action(): String {
            return "2"
        }
    },
}
