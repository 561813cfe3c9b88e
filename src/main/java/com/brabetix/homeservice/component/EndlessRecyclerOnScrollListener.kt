/*
 * Asks for the next page of a linear list as the user nears its end. Each scroll reads the child
 * count, item count and first visible position. A request waits until the item count has grown
 * past the last total seen, so only one onLoadMore runs per page.
 */
package com.brabetix.homeservice.component

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerOnScrollListener(private val mLinearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
     var TAG = EndlessRecyclerOnScrollListener::class.java.simpleName
    private var loading = true
    private val visibleThreshold = 5
    internal var firstVisibleItem: Int = 0
    internal var visibleItemCount: Int = 0
    internal var totalItemCount: Int = 0
    private var previousTotal = 0
    private var current_page = 1

    abstract fun onLoadMore(current_page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.itemCount
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }

        // E.g. 40 items, 8 on screen, first visible 27: 40 - 8 = 32 is not above 27 + 5 = 32, so
        // page 2 is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            onLoadMore(++current_page)
            loading = true
        }
    }
}
