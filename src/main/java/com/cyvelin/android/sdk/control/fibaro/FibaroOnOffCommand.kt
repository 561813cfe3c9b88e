/*
 * On/off commands as one-number JSON args bodies: ON sends 5, OFF sends 0.
 */
package com.cyvelin.android.sdk.control.fibaro

import com.cyvelin.android.sdk.control.APCommand

enum class FibaroOnOffCommand : APCommand {

    ON {
        override fun action() = "{\"args\":[5]}"
    },

    OFF {
        override fun action() = "{\"args\":[0]}"
    },
}
