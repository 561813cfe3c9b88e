/*
 * Gives the string value that a Daikin setting parameter carries, through action().
 */
package com.cyvelin.android.sdk.control.daikin

interface APDaikinParameter {
    fun action() : String
}
