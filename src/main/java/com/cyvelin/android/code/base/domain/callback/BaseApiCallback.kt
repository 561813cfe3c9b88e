/*
 * Failure hook shared by API callbacks; receives the throwable that occurred.
 */
package com.cyvelin.android.code.base.domain.callback

interface BaseApiCallback {
    fun onFailed(e: Throwable)
}
