/*
 * Like ThreadHandler, but getter-style Handler access and nullable Runnable posting.
 */
package com.cyvelin.android.code.base.domain.executor

import android.os.Handler

interface UiThreadHandler {
    fun getMainHandler(): Handler
    fun post(r: Runnable?)
}
