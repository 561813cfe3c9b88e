/*
 * Callback contract that receives a status, a fetched message and a value as strings.
 */
package com.cyvelin.android.automation.network

interface BTCStatusListener {
    fun onReceiveMessage(status: String, fetchMessage: String, value: String)
}
