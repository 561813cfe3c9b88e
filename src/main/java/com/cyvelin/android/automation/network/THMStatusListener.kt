package com.cyvelin.android.automation.network

/**
 * Listener for thermostat (THM) status reports, the counterpart of BTCStatusListener; the manager
 * only keeps a slot for one and calls nothing on it yet.
 */
interface THMStatusListener
