/*
 * API callback that signals success with no value, plus inherited failure.
 */
package com.cyvelin.android.code.base.domain.callback

interface BasicApiCallback : BaseApiCallback {

    fun onSuccess()
}
