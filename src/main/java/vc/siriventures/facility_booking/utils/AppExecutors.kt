/*
 * Bundles two Executors so that NetworkBoundResource can move work between a background thread and
 * the main thread. By default diskIO runs its tasks one at a time, in the order they were
 * submitted.
 */
package vc.siriventures.facility_booking.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors the repositories use: one thread for storing results, and the main thread.
 */
class AppExecutors(
    val diskIO: Executor = Executors.newSingleThreadExecutor(),
    val mainThread: Executor = MainThreadExecutor()
) {
    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // post queues the command on the main looper even when called from the main thread, so
            // the command never runs inline.
            handler.post(command)
        }
    }
}
