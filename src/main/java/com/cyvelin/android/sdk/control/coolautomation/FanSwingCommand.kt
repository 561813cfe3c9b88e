/*
 * Gives fan swing settings one-letter codes through APCoolAutomationParameter. The letters overlap
 * FanSpeedCommand's, so a code must be read together with its enum.
 */
package com.cyvelin.android.sdk.control.coolautomation

enum class FanSwingCommand : APCoolAutomationParameter {

    HORIZONTAL {
        override fun action(): String {
            return "H"
        }
    },
    VERTICAL {
        override fun action(): String {
            return "V"
        }
    },
    AUTO {
        override fun action(): String {
            return "A"
        }
    }
}
