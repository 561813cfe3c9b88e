/*
 * Lists the allowed Daikin set points as 13 constants, TEMP_18 to TEMP_30. Each action() returns
 * its whole-degree number as a string, so TEMP_24 gives "24".
 */
package com.cyvelin.android.sdk.control.daikin

enum class DaikinTemperatureCommand : APDaikinParameter {
    /**
     * Each ordinal is 18 less than its temperature: TEMP_18 is ordinal 0 and TEMP_30 is ordinal
     * 12. No constant exists below 18, above 30 or between whole degrees.
     */
    TEMP_18 {
        override fun action(): String {
            return "18"
        }
    },
    TEMP_19 {
        override fun action(): String {
            return "19"
        }
    },
    TEMP_20 {
        override fun action(): String {
            return "20"
        }
    },
    TEMP_21 {
        override fun action(): String {
            return "21"
        }
    },
    TEMP_22 {
        override fun action(): String {
            return "22"
        }
    },
    TEMP_23 {
        override fun action(): String {
            return "23"
        }
    },
    TEMP_24 {
        override fun action(): String {
            return "24"
        }
    },
    TEMP_25 {
        override fun action(): String {
            return "25"
        }
    },
    TEMP_26 {
        override fun action(): String {
            return "26"
        }
    },
    TEMP_27 {
        override fun action(): String {
            return "27"
        }
    },
    TEMP_28 {
        override fun action(): String {
            return "28"
        }
    },
    TEMP_29 {
        override fun action(): String {
            return "29"
        }
    },
    TEMP_30 {
        override fun action(): String {
            return "30"
        }
    },

}
