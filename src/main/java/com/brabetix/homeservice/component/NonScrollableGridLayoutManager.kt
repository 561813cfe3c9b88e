/*
 * Turns off vertical scrolling for the RecyclerView, so the enclosing scroll view handles
 * scrolling for the whole grid.
 */
package com.brabetix.homeservice.component

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid that never scrolls by itself, for grids inside a scroll view. */
class NonScrollableGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
