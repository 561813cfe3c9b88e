/*
 * Turns RecyclerView scroll deltas into up or down callbacks; a negative dy means the content
 * moved toward its top.
 */
package com.brabetix.homeservice.component

import androidx.recyclerview.widget.RecyclerView

/** Tells the direction of each vertical scroll: up (towards the top) or down. */
abstract class OnVerticalScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of 0 calls neither method. This covers purely horizontal scrolls and the (0, 0)
        // call RecyclerView sends after a layout.
        if (dy < 0) onScrolledUp() else if (dy > 0) onScrolledDown()
    }

    abstract fun onScrolledUp()

    abstract fun onScrolledDown()
}
