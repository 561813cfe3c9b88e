/*
 * Maps power state to a string: ON gives "1" and Off gives "0", the reverse of their ordinals.
 */
package com.cyvelin.android.sdk.control.daikin

enum class DaikinOnOffCommand : APDaikinParameter {
    ON {
        override fun action(): String {
            return "1"
        }
    },
    Off {
        override fun action(): String {
            return "0"
        }
    },
}
