/*
 * Mutable holder grouping a status, fetch message, value and host.
 */
package com.cyvelin.android.automation.event

class BTCStatusEvent(var status: String, var fetchMessage: String, var value: String, var host: String)
