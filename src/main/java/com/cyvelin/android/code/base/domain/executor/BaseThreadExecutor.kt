/*
 * Executor base class that hands every job to one ThreadPoolExecutor of daemon threads named
 * appy_0, appy_1 and so on.
 */
package com.cyvelin.android.code.base.domain.executor

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs each submitted job on a small pool of background threads.
 */
abstract class BaseThreadExecutor : Executor {

    private val threadPoolExecutor = ThreadPoolExecutor(
        CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
        LinkedBlockingQueue(), JobThreadFactory()
    )

    /**
     * Queues the job to run on a pool thread, not the caller's.
     */
    override fun execute(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }

    private class JobThreadFactory : ThreadFactory {
        private var counter = 0

        /**
         * Daemon threads do not keep the process alive when only they remain.
         */
        override fun newThread(runnable: Runnable): Thread =
            Thread(runnable, "appy_" + counter++).apply { isDaemon = true }
    }

    companion object {
        private const val CORE_POOL_SIZE = 3
        private const val MAX_POOL_SIZE = 5
        private const val KEEP_ALIVE_SECONDS = 10L
    }
}
