/*
 * Gives each air conditioner command the action string that APAirConditioner.init compares JSON
 * action values against.
 */
package com.cyvelin.android.sdk.control.ac

import com.cyvelin.android.sdk.control.APCommand

enum class AirConditionerCommand : APCommand {

    OFF() {
        override fun action(): String {
            return "CONTROL_OFF"
        }
    },
    ON() {
        override fun action(): String {
            return "CONTROL_ON"
        }
    }
}
