/*
 * Groups the string constants that name menu action kinds; each constant's value equals its own
 * name.
 */
package com.brabetix.homeservice.model.menu

object ActionType {
    val EXTERNAL_BROWSER = "EXTERNAL_BROWSER"
    val EXTERNAL_APP = "EXTERNAL_APP"
    val MORE_MENU = "MORE_MENU"
    val EXTERNAL_BROWSER_WITH_HEADER_TOKEN = "EXTERNAL_BROWSER_WITH_HEADER_TOKEN"
    val EXTERNAL_APP_WITH_TOKEN = "EXTERNAL_APP_WITH_TOKEN"
}
