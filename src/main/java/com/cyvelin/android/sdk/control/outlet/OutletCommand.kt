package com.cyvelin.android.sdk.control.outlet

import com.cyvelin.android.sdk.control.APCommand

/**
 * Supported outlet commands.
 */
enum class OutletCommand : APCommand {

    /**
     * Turn off outlet.
     */
    OFF {
        // This string is compared with the JSON action value when outlet controls are built.
        override fun action() = "CONTROL_OFF"
    },

    /**
     * Turn on outlet.
     */
    ON {
        // Matched against the JSON action value in APOutlet.init.
        override fun action() = "CONTROL_ON"
    }

}
