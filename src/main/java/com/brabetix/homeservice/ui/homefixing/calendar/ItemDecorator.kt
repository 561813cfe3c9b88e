/*
 * Gives every row, the last one included, a bottom offset of spacePx and no other offset.
 */
package com.brabetix.homeservice.ui.homefixing.calendar

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the timeline's rows by spacePx below each; a negative space makes the rows overlap, so the
 * hour lines of neighbouring rows meet.
 */
class ItemDecorator(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With spacePx -4, each row's box ends 4px early, which pulls the next row up 4px.
        outRect.set(0, 0, 0, spacePx)
    }
}
