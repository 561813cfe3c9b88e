/*
 * Paints the dots after the items, in onDrawOver, and reserves no space, so the pages keep their
 * layout.
 */
package com.brabetix.homeservice.ui.media

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots drawn over the bottom of a horizontal pager: one dot per page, the current one
 * filled white, the others dimmed.
 */
class DotIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    /**
     * Sizes are dp turned into pixels: a 3dp radius, 8dp between dot centres, and the row 12dp
     * above the bottom edge.
     */
    private val radius = 3 * density
    private val spacing = 8 * density
    private val bottomMargin = 12 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count <= 1) return
        // The first fully visible page wins; mid-swipe none is, so the first partly visible one is
        // used, and 0 when the layout manager is not linear.
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        // The row is centred: with 5 dots, 16px spacing and a 1080px-wide list, total is 64 and
        // the dots sit at 508, 524, 540, 556 and 572.
        val total = (count - 1) * spacing
        var x = (parent.width - total) / 2f
        val y = parent.height - bottomMargin
        for (i in 0 until count) {
            // The colour is set for every dot because the one Paint is shared.
            paint.color = if (i == current) Color.WHITE else Color.argb(120, 255, 255, 255)
            c.drawCircle(x, y, radius, paint)
            x += spacing
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()
    }
}
