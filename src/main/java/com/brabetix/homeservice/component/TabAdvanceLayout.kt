/*
 * Tab bar built on a LinearLayout. Callers register tab views with addTab, and view ids with their
 * active and inactive colors with addViewIdAndColorStatus. On attach, each of the first mTabs.size
 * children gets a click listener that calls selectItem. selectItem recolors the matching child as
 * active and all others as inactive, then reports the chosen index. The color rules are shared by
 * all tabs, so each id is looked up inside every child.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import org.jetbrains.anko.backgroundColor

class TabAdvanceLayout : LinearLayout {

    /**
     * Only the size and order of this list are read. Rendering goes through getChildAt at the same
     * index, so the nth registered tab pairs with the nth child.
     */
    val mTabs = mutableListOf<View>()
    // Each entry: (view id inside a tab, active color, inactive color)
    val mRelatedViews = mutableListOf<Triple<Int, Int, Int>>()

    private var mOnSelectedListener: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

    private fun initialize(context: Context, attrs: AttributeSet) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are set at each attach, so tabs added after attaching get none until the next
        // attach.
        mTabs.forEachIndexed { index, view ->
            this.getChildAt(index).setOnClickListener {
                selectItem(index)
            }
        }
    }

    fun addTab(vararg views: View) {
        mTabs.addAll(views)
    }

    fun addViewIdAndColorStatus(viewId: Int, colorActive: Int, colorInactive: Int) {
        mRelatedViews.add(Triple(viewId, colorActive, colorInactive))
    }

    /**
     * For example, with three tabs and one entry (icon id, red, gray), selectItem(1) paints child
     * 1's icon red and the icons of the other two gray. A position outside the range paints every
     * tab inactive and calls no listener.
     */
    fun selectItem(position: Int) {
        mTabs.forEachIndexed { index, view ->
            if (index == position) {
                renderOn(this.getChildAt(index))
                // The listener runs inside the loop, before the tabs after the chosen one are
                // rendered inactive.
                mOnSelectedListener?.invoke(index)
            } else {
                renderOff(this.getChildAt(index))
            }
        }
    }

    private fun renderOn(tab: View) {
        mRelatedViews.forEach {
            val color = it.second
            val view = tab.findViewById<View>(it.first)

            if (view is ImageView) {
                view.setColorFilter(color)
            } else if (view is TextView) {
                view.setTextColor(color)
            } else if (view is CardView) {
                view.backgroundColor = color
            } else if (view is ViewGroup) {
                view.backgroundColor = color
            }
        }
    }

    private fun renderOff(tab: View) {
        mRelatedViews.forEach {
            val color = it.third
            val view = tab.findViewById<View>(it.first)

            if (view is ImageView) {
                view.setColorFilter(color)
            } else if (view is TextView) {
                view.setTextColor(color)
            }  else if (view is CardView) {
                view.backgroundColor = color
            } else if (view is ViewGroup) {
                view.backgroundColor = color
            }
        }
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        mOnSelectedListener = listener
    }
}
