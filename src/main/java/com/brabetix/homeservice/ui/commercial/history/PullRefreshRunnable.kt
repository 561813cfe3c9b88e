package com.brabetix.homeservice.ui.commercial.history

class PullRefreshRunnable(private val listener: PullRefreshListener) : Runnable {

    /**
     * Assumes the fragment is hosted by a CommercialHistoryActivity; if it is detached, nothing
     * happens, and if it is hosted elsewhere, the cast throws.
     */
    override fun run() {
        ((listener.fragment.activity ?: return) as CommercialHistoryActivity).onPullRefresh()
    }
}
