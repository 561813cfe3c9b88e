/*
 * Maps a class-name string to one of two string constants.
 */
package com.cyvelin.android.code.helpers

class ClassHelper {

    companion object {
        const val CLASS_DAIKIN_INDOOR = "class_daikin_indoor"
        const val CLASS_OTHER = "class_other"

        /**
         * Only the exact "Daikin::IndoorUnit" gives CLASS_DAIKIN_INDOOR; anything else gives
         * CLASS_OTHER.
         */
        @JvmStatic
        fun getClass(klass: String) = when (klass) {
            "Daikin::IndoorUnit" -> CLASS_DAIKIN_INDOOR
            else -> CLASS_OTHER
        }
    }
}
