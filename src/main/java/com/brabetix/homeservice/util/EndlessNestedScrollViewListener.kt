/*
 * Triggers paging from the scroll events of a NestedScrollView that holds a list. The fields keep
 * state across events: loading blocks a new request until the layout manager counts more items
 * than at the last request.
 */
package com.brabetix.homeservice.util

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Paging for a list inside a NestedScrollView: calls onLoadMore with the next page number (from 1)
 * when the scroll view reaches its bottom, and again only after the list has grown.
 */
abstract class EndlessNestedScrollViewListener(
    private val layoutManager: LinearLayoutManager
) : NestedScrollView.OnScrollChangeListener {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = false

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val child = v.getChildAt(v.childCount - 1) ?: return
        val totalItemCount = layoutManager.itemCount
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // The bottom is reached when scrollY covers the extra height, e.g. a 3000 px child in a
        // 1000 px view at scrollY 2000; only downward scrolls count.
        if (!loading && scrollY >= child.measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }
    }

    abstract fun onLoadMore(currentPage: Int)
}
