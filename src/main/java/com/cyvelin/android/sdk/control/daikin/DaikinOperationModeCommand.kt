/*
 * Maps Daikin operation modes to the strings "1", "2", "4" and "64". These are not consecutive, so
 * convert through action() and never through the ordinal.
 */
package com.cyvelin.android.sdk.control.daikin

enum class DaikinOperationModeCommand : APDaikinParameter {
    FAN {
        override fun action(): String {
            return "1"
        }
    },
    HEAT {
        override fun action(): String {
            return "2"
        }
    },
    COOL {
        override fun action(): String {
            return "4"
        }
    },
    DRY {
        override fun action(): String {
            return "64"
        }
    };
}
