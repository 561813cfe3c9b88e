/*
 * Activity base that holds an optional Callback for storage permission. requestPermissionReadWrite
 * reports WRITE_EXTERNAL_STORAGE to that callback as allowed. The platform's permission result is
 * routed to the dispatcher extension of the same name, which picks the allowed, denied or
 * never-ask-again path.
 */
package com.brabetix.homeservice.ui.base

import android.Manifest

abstract class PermissionActivity<V: BaseView, T: BasePresenter<in V>> : BaseActivity<V, T>() {

    private var callback: Callback? = null

    protected fun getCallback(): Callback? {
        return callback
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun requestPermissionReadWrite() {
        // If no callback has been set, the safe call does nothing.
        callback?.onPermissionAllowed(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun onPermissionReadWriteDenied() {

    }

    fun onPermissionReadWriteNeverAskAgain() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument call resolves to the extension in the dispatcher file, not to this
        // three-argument override.
        this.onRequestPermissionsResult(requestCode, grantResults)
    }

    interface Callback {

        fun onPermissionAllowed(permission: String)
    }
}
