/*
 * Contract for setting up a web view with a URL and a token flag.
 */
package com.brabetix.homeservice.ui.web

interface IWeb {
    fun initWebView(url: String, addTokenWithRequest: Boolean)
}
