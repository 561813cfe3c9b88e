/*
 * Lists the fan direction values for Daikin commands: DIRECTION_0 to DIRECTION_4 return "0" to
 * "4".
 */
package com.cyvelin.android.sdk.control.daikin

enum class DaikinFanDirectionCommand : APDaikinParameter {
    DIRECTION_0 {
        override fun action(): String {
            return "0"
        }
    },
    DIRECTION_1 {
        override fun action(): String {
            return "1"
        }
    },
    DIRECTION_2 {
        override fun action(): String {
            return "2"
        }
    },
    DIRECTION_3 {
        override fun action(): String {
            return "3"
        }
    },
    DIRECTION_4 {
        override fun action(): String {
            return "4"
        }
    },
    /**
     * SWING returns "7", not the next number after "4", so this value cannot be derived from the
     * ordinal.
     */
    SWING {
        override fun action(): String {
            return "7"
        }
    }
}
