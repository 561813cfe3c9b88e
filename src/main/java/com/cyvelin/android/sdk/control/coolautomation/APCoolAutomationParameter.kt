/*
 * Gives each fan speed, fan swing or temperature value its string code.
 */
package com.cyvelin.android.sdk.control.coolautomation

interface APCoolAutomationParameter {
    fun action(): String
}
