/*
 * Base class for socket worker threads. It holds the target address and port, the collected
 * responses, an error code and a one-shot watchdog Timer. Subclasses call scheduleTimeOut before
 * each I/O step. If no later step restarts the timer within connectionTimeOut milliseconds, the
 * timer thread calls terminate(CONNECTION_TIMEOUT). Once terminated is set, setErrorCode stops
 * recording codes, but terminate(errorCode) still overwrites errorCode.
 */
package com.cyvelin.android.automation.network

import android.util.Log
import java.util.Timer
import java.util.TimerTask

open class SocketHandler : Thread() {

    companion object {

        const val NO_ERROR = 1000
        const val CONNECTION_ERROR = 1001
        const val CONNECTION_TIMEOUT = 1002
        const val FAILED_TO_READ = 1003
        const val FAILED_TO_WRITE = 1004
        const val AUTHENTICATION_FAILED = 1005
        const val DISCONNECTED_BY_PEER = 1006

    }

    open var message: String? = null
        protected set
    var address: String? = null
        protected set
    var port: Int = 0
        protected set
    protected var scheduleTimer: Timer? = null
    protected var terminated: Boolean = false
    var errorCode: Int = NO_ERROR
        protected set
    var connectionTimeOut: Long = 3000
        set(value) {
            // Clamps the value to at least 1000 ms, so 500 becomes 1000, and every assignment
            // restarts the watchdog.
            field = if (value < 1000) 1000 else value
            scheduleTimeOut()
        }
    var responses = ArrayList<String>()
        protected set
    val totalResponses: Int get() = responses.size

    protected fun setErrorCode(e: Exception?, errorCode: Int) {
        e?.let {
            Log.w("APH","Exception : ${e.message}")
            for (stackTraceElement in e.stackTrace) Log.w("APH","  $stackTraceElement")
        }
        if (terminated) return
        this.errorCode = errorCode
    }

    // Terminates with CONNECTION_TIMEOUT unless rescheduled within connectionTimeOut
    protected fun scheduleTimeOut() {
        // Cancels the pending timer so only one timeout is armed at a time; a cancelled Timer
        // cannot schedule again, so a new one is created.
        this.scheduleTimer?.apply { cancel(); this@SocketHandler.scheduleTimer = null }
        this.scheduleTimer = Timer()
        this.scheduleTimer?.schedule(object : TimerTask() {
            override fun run() = terminate(CONNECTION_TIMEOUT)
        }, connectionTimeOut)
    }

    fun resetConnectionTimeOut() {
        // Self-assignment runs the setter, which restarts the watchdog with the current duration.
        connectionTimeOut = connectionTimeOut
    }

    open fun terminate() {
        scheduleTimer?.let { it.cancel(); scheduleTimer = null }
        terminated = true
    }

    fun terminate(errorCode: Int) {
        this@SocketHandler.errorCode = errorCode
        terminate()
    }

    fun hasError(): Boolean = errorCode != NO_ERROR

}
