/*
 * Callback for the invite code screen, reporting registration status with data.
 */
package com.brabetix.homeservice.ui.auth.invitecode

interface Fragment_CodeListener {
    fun onFragment_CodeInteraction(isRegistered:Boolean, data:String)
}
