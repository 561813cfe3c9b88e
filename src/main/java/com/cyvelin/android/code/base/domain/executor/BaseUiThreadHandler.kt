/*
 * Base for posting work to the main looper of the given context.
 */
package com.cyvelin.android.code.base.domain.executor

import android.content.Context
import android.os.Handler

/**
 * Posts work to the main thread of the given context's application.
 */
abstract class BaseUiThreadHandler(context: Context) : UiThreadHandler {

    /**
     * One Handler, shared by post and getMainHandler.
     */
    private val handler = Handler(context.mainLooper)

    override fun getMainHandler(): Handler = handler

    override fun post(r: Runnable?) {
        // A null runnable is dropped silently.
        r?.let { handler.post(it) }
    }
}
