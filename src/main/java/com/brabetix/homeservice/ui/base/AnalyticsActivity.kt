/*
 * Gives localized activities that have no presenter a way to log screen views and events. onCreate
 * calls the application's guardRoute, then creates the AnalyticProvider that both send methods
 * forward to.
 */
package com.brabetix.homeservice.ui.base

import android.os.Bundle
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.AppController
import com.brabetix.homeservice.data.network.AnalyticProvider

abstract class AnalyticsActivity : LocalizationActivity() {

    private var analyticProvider: AnalyticProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as AppController).guardRoute(this)
        analyticProvider = AnalyticProvider(this)
    }
    fun sendScreenView(screenName: String) {
        analyticProvider?.sendScreenView(screenName)
    }

    /**
     * Calls made before onCreate do nothing, because the provider is still null.
     */
    fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }
}
