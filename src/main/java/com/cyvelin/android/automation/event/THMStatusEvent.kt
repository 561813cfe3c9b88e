/*
 * Mutable holder pairing a mac and channel with a value.
 */
package com.cyvelin.android.automation.event

class THMStatusEvent(var mac: String, var channel: String, var value: String)
