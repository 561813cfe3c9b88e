/*
 * Gives fan speed levels the one-letter codes that action() returns through
 * APCoolAutomationParameter. They are declared from VERY_LOW up to VERY_HIGH, then AUTO.
 */
package com.cyvelin.android.sdk.control.coolautomation

enum class FanSpeedCommand : APCoolAutomationParameter {

    /**
     * Ordinal follows this order, so VERY_LOW is 0 and AUTO is 5.
     */
    VERY_LOW {
        override fun action(): String {
            return "V"
        }
    },
    LOW {
        override fun action(): String {
            return "L"
        }
    },
    MEDIUM {
        override fun action(): String {
            return "M"
        }
    },
    HIGH {
        override fun action(): String {
            return "H"
        }
    },
    VERY_HIGH {
        override fun action(): String {
            return "A"
        }
    },

    AUTO {
        override fun action(): String {
            return "A"
        }
    }

}
