/*
 * Contract giving access to a Handler and posting Runnable tasks.
 */
package com.cyvelin.android.code.base.domain.executor

import android.os.Handler

interface ThreadHandler {
    fun mainHandler(): Handler
    fun post(r: Runnable)
}
