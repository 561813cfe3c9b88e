/*
 * Single-choice row in which every direct child becomes a selectable item once the layout is
 * attached. selectItem paints the chosen child in the on color and every other child in the off
 * color, and the listener receives the chosen index. Colors come from the ToggleLayout attributes
 * when the view is inflated from XML; otherwise the defaults of blue and gray apply.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat

import com.brabetix.homeservice.R

class ToggleGroupLayout : LinearLayout {

    var mColorOn: Int = Color.BLUE
    var mColorOff: Int = Color.GRAY

    private var mOnSelectedListener: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

    /**
     * Runs only from the two-argument constructor, the one used by XML inflation, so the other
     * constructors keep the default colors.
     */
    private fun initialize(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ToggleLayout, 0, 0)
        // Indices into R.styleable.ToggleLayout: 2 = on color, 1 = off color
        mColorOn = array.getColor(R.styleable.ToggleLayout_toggleColorOn, Color.BLUE)
        mColorOff = array.getColor(R.styleable.ToggleLayout_toggleColorOff, Color.GRAY)
        array.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each lambda captures its own i, so a click on child i always selects i. Children added
        // after attaching have no listener.
        for (i in 0 until this.childCount) {
            this.getChildAt(i).setOnClickListener {
                selectItem(i)
            }
        }
    }

    fun selectItem(position: Int) {
        for (i in 0 until this.childCount) {
            if (i == position) {
                renderOn(this.getChildAt(i))
                mOnSelectedListener?.invoke(i)
            } else {
                renderOff(this.getChildAt(i))
            }
        }
    }

    private fun renderOn(view: View) {
        // AppCompatButton must be tested before TextView because a button is a TextView. Its text
        // takes the off color over an on-color tint, so the label contrasts with the filled
        // background.
        when (view) {
            is ImageView -> {
                view.setColorFilter(mColorOn)
            }
            is AppCompatButton -> {
                view.setTextColor(mColorOff)
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(mColorOn))
            }
            is TextView -> {
                view.setTextColor(mColorOn)
            }
        }
    }

    private fun renderOff(view: View) {
        when (view) {
            is ImageView -> {
                view.setColorFilter(mColorOff)
            }
            is AppCompatButton -> {
                view.setTextColor(mColorOn)
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(mColorOff))
            }
            is TextView -> {
                view.setTextColor(mColorOff)
            }
        }
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        mOnSelectedListener = listener
    }
}
