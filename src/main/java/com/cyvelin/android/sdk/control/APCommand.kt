/*
 * Contract for a command that reports its action as a string.
 */
package com.cyvelin.android.sdk.control

interface APCommand {
    fun action(): String
}
