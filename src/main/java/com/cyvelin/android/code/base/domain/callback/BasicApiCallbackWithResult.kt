/*
 * API callback handing a typed result on success, plus inherited failure.
 */
package com.cyvelin.android.code.base.domain.callback

interface BasicApiCallbackWithResult<T> : BaseApiCallback {

    fun onSuccess(result: T)
}
