/*
 * Delays each swipe-to-refresh by one second, then runs PullRefreshRunnable on the calling
 * thread's looper.
 */
package com.brabetix.homeservice.ui.commercial.history

import android.os.Handler
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class PullRefreshListener(val fragment: CommercialHistoryFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        Handler().postDelayed(PullRefreshRunnable(this), 1000)
    }
}
