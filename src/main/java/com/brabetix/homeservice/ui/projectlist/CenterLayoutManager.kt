/*
 * Replaces the smooth scroller of a LinearLayoutManager with one whose scroll distance lines up
 * the row's centre with the list's centre, ignoring the snap preference.
 */
package com.brabetix.homeservice.ui.projectlist

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose smooth scroll stops with the target row in the middle of the list rather
 * than at an edge, so the selected unit is shown centred.
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        if (position < 0) return
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns the distance from the view's centre to the box's centre: a box of 0..1000 and a
         * row at 100..200 give 500 - 150 = 350, which moves the row 350 px toward the end.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
}
