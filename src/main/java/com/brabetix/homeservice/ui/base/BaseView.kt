package com.brabetix.homeservice.ui.base

/**
 * Operations a screen exposes for analytics and error display; sendEvent's logVersion defaults to
 * "2".
 */
interface BaseView {

    fun sendScreenView(screenName: String)

    fun sendEvent(category: String, action: String, label: String?, logVersion: String = "2", vararg optionalProp: Pair<String, String>)

    fun showError(message: String)

}
