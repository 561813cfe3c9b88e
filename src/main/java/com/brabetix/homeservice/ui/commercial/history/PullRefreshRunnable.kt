package com.brabetix.homeservice.ui.commercial.history

class PullRefreshRunnable(private val listener: PullRefreshListener) : Runnable {

    /**
     * Assumes the fragment is attached to a CommercialHistoryActivity; if it is detached or hosted
     * elsewhere, the cast throws.
     */
    override fun run() {
        (listener.fragment.activity as CommercialHistoryActivity).onPullRefresh()
    }
}
