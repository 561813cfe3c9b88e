/*
 * Host callback: true with provider for login, false with customer id for registration.
 */
package com.brabetix.homeservice.ui.auth.invitecode

interface Fragment_QRListener {
    fun onFragment_QRInteraction(isRegistered: Boolean, data: String)
}
