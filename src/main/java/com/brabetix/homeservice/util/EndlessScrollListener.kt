/*
 * Triggers paging from a RecyclerView's scroll events through its LinearLayoutManager. State lives
 * in three fields: loading starts true, so nothing is requested until the first items arrive and
 * lift the count above zero; a drop in the count, or resetState, restarts from page 1.
 */
package com.brabetix.homeservice.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore with the next page number (from 1) once the last visible row comes within
 * [visibleThreshold] rows of the end, and again only after the list has grown.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // A shrunken list (a refresh) starts the paging over.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            // An empty list waits for data again; a non-empty one may ask for page 1 at once.
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // E.g. threshold 5, 20 items, last visible position 16: 21 > 20, so the next page loads.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }
    }

    /** Back to the first page, for a list that is loaded again from the start. */
    fun resetState() {
        currentPage = 0
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(currentPage: Int)
}
