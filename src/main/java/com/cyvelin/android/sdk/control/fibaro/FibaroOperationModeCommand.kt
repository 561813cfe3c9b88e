/*
 * Operation mode commands whose action() returns a one-number JSON args body; the numbers skip
 * values (1, 2, 5, 6, 8, 10), so ordinals do not match them.
 */
package com.cyvelin.android.sdk.control.fibaro

import com.cyvelin.android.sdk.control.APCommand

enum class FibaroOperationModeCommand : APCommand {

    HEAT {
        override fun action() = "{\"args\":[1]}"
    },

    COOL {
        override fun action() = "{\"args\":[2]}"
    },

    RESUME {
        override fun action() = "{\"args\":[5]}"
    },

    FAN_ONLY {
        override fun action() = "{\"args\":[6]}"
    },

    DRY_AIR {
        override fun action() = "{\"args\":[8]}"
    },

    AUTO_CHANGE_OVER{
        override fun action() = "{\"args\":[10]}"
    }
}
