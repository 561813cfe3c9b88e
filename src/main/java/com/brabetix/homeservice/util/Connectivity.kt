/*
 * Keeps the application context rather than an activity, so the singleton holds no screen alive.
 * It asks ConnectivityManager whether the active network is connected.
 */
package com.brabetix.homeservice.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Holds the application context from AppController; until initialize runs, isConnected is false.
 */
object Connectivity {
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun isConnected(): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing context, a missing manager and no active network all give false.
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
