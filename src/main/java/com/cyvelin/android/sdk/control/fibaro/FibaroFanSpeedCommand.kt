/*
 * Fan speed commands whose action() returns a JSON body with a single args number. Each number
 * equals the entry's ordinal except OFF, ordinal 6 but argument 128, so ordinals cannot replace
 * action().
 */
package com.cyvelin.android.sdk.control.fibaro

import com.cyvelin.android.sdk.control.APCommand

enum class FibaroFanSpeedCommand : APCommand {

    AUTO_LOW {
        override fun action() = "{\"args\":[0]}"
    },

    LOW_SPEED {
        override fun action() = "{\"args\":[1]}"
    },

    AUTO_HIGH_SPEED {
        override fun action() = "{\"args\":[2]}"
    },

    HIGH_SPEED {
        override fun action() = "{\"args\":[3]}"
    },

    AUTO_MEDIUM_SPEED {
        override fun action() = "{\"args\":[4]}"
    },

    MEDIUM_SPEED {
        override fun action() = "{\"args\":[5]}"
    },

    OFF {
        override fun action() = "{\"args\":[128]}"
    }
}
