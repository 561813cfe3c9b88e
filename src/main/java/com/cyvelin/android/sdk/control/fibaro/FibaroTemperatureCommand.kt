/*
 * Setpoint commands from 18 to 30 in steps of one, each returning a two-number JSON args body. The
 * first number is 10 for every entry and the second equals the number in the name, e.g. TEMP_22
 * sends [10, 22]. Adding a value means adding an entry, since there is no parameterised form.
 */
package com.cyvelin.android.sdk.control.fibaro

import com.cyvelin.android.sdk.control.APCommand

enum class FibaroTemperatureCommand : APCommand {

    TEMP_18 {
        override fun action() = "{\"args\":[10, 18]}"
    },

    TEMP_19 {
        override fun action() = "{\"args\":[10, 19]}"
    },

    TEMP_20 {
        override fun action() = "{\"args\":[10, 20]}"
    },

    TEMP_21 {
        override fun action() = "{\"args\":[10, 21]}"
    },

    TEMP_22 {
        override fun action() = "{\"args\":[10, 22]}"
    },

    TEMP_23 {
        override fun action() = "{\"args\":[10, 23]}"
    },

    TEMP_24 {
        override fun action() = "{\"args\":[10, 24]}"
    },

    TEMP_25 {
        override fun action() = "{\"args\":[10, 25]}"
    },

    TEMP_26 {
        override fun action() = "{\"args\":[10, 26]}"
    },

    TEMP_27 {
        override fun action() = "{\"args\":[10, 27]}"
    },

    TEMP_28 {
        override fun action() = "{\"args\":[10, 28]}"
    },

    TEMP_29 {
        override fun action() = "{\"args\":[10, 29]}"
    },

    TEMP_30 {
        override fun action() = "{\"args\":[10, 30]}"
    };
}
