/*
 * Null-safe input checks for strings, editables, email text and lists, each returning false rather
 * than throwing on null.
 */
package com.cyvelin.android.automation.helper

import android.text.Editable
import android.util.Patterns

class Validator {
    companion object {

        @JvmStatic
        fun isValid(string: String?): Boolean {
            // Trimming drops every character up to space, so "  null " is rejected just like blank
            // text.
            return string != null && string.trim { it <= ' ' } != "" && string.trim { it <= ' ' } != "null"
        }

        @JvmStatic
        fun isValid(editable: Editable?): Boolean {
            return if (editable == null) false else isValid(editable.toString())
        }

        @JvmStatic
        fun isValidEmail(email: String, allowBlank: Boolean): Boolean {
            // Blank or null-like email passes only when allowBlank is true; otherwise the
            // untrimmed text must match the platform email pattern.
            return if (isValid(email)) Patterns.EMAIL_ADDRESS.matcher(email).matches() else allowBlank
        }

        @JvmStatic
        fun isValidEmail(editable: Editable, allowBlank: Boolean): Boolean {
            return isValidEmail(editable.toString(), allowBlank)
        }

        @JvmStatic
        fun isValid(list: List<*>?): Boolean {
            return list != null && !list.isEmpty()
        }
    }
}
