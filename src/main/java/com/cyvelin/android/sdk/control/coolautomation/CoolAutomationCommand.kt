/*
 * Names the seven cool automation commands and their action strings. APCoolAutomation.init matches
 * JSON actions against these strings.
 */
package com.cyvelin.android.sdk.control.coolautomation

import com.cyvelin.android.sdk.control.APCommand

enum class CoolAutomationCommand : APCommand {

    /**
     * OFF and ON use the same strings as AirConditionerCommand, so one JSON value maps to
     * whichever enum the parsing control checks.
     */
    OFF() {
        override fun action(): String {
            return "CONTROL_OFF"
        }
    },
    ON() {
        override fun action(): String {
            return "CONTROL_ON"
        }
    },
    MODE_COOL() {
        override fun action(): String {
            return "AC_MODE_COOL"
        }
    },
    MODE_FAN() {
        override fun action(): String {
            return "AC_MODE_FAN"
        }
    },
    TEMPERATURE() {
        override fun action(): String {
            return "AC_SET_TEMP"
        }
    },
    FAN_SPEED() {
        override fun action(): String {
            return "AC_SET_FAN_SPEED"
        }
    },
    FAN_SWING() {
        override fun action(): String {
            return "AC_SET_FAN_SWING"
        }
    }
}
