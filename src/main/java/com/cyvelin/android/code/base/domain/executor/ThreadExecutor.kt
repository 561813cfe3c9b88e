package com.cyvelin.android.code.base.domain.executor

import java.util.concurrent.Executor

/**
 * Executor implementation can be based on different frameworks or techniques of asynchronous
 * execution, but every implementation will execute the [Interactor] out of the UI thread.
 */
interface ThreadExecutor : Executor
