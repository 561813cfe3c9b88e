/*
 * Exposes AccountAuthenticator to the system: the authenticator is built in onCreate, which
 * Android runs before onBind, and onBind hands out its binder.
 */
package com.brabetix.homeservice.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AccountAuthenticatorService : Service() {

    private var authenticator: AccountAuthenticator? = null

    override fun onCreate() {
        super.onCreate()
        authenticator = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return authenticator?.iBinder
    }
}
