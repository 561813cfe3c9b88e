/*
 * Checkable frame that holds a checked flag and recolors a set of registered child views to match
 * it. Touch-up events flip the flag through toggle. setChecked is the only path that changes the
 * flag after construction, repaints the registered views and notifies the listener. Views
 * registered with addRelatedChild are painted right away, so they can be registered before or
 * after the state is set.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.brabetix.homeservice.R

class ToggleLayout : FrameLayout, Checkable {

    var mColorOn: Int = Color.BLUE
    var mColorOff: Int = Color.GRAY

    private var mChecked: Boolean = false

    val mChildren = mutableListOf<View>()
    val mGroup = mutableListOf<View>()

    interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

    /**
     * The checked value from XML is stored without repainting or notifying. The first
     * addRelatedChild call paints the views in that state.
     */
    private fun initialize(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ToggleLayout, 0, 0)
        // Indices into R.styleable.ToggleLayout: 2 = on color, 1 = off color, 0 = checked
        mColorOn = array.getColor(R.styleable.ToggleLayout_toggleColorOn, Color.BLUE)
        mColorOff = array.getColor(R.styleable.ToggleLayout_toggleColorOff, Color.GRAY)
        mChecked = array.getBoolean(R.styleable.ToggleLayout_toggleChecked, false)

        setOnTouchListener { _, motionEvent ->
            when(motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    toggle()
                }
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling,
            // including any click listener, still runs after the toggle.
            false
        }
        array.recycle()
    }

    override fun setChecked(checked: Boolean) {
        // Setting the same value does nothing, so the listener fires only on a real change, for
        // example once for each toggle.
        if (mChecked != checked) {
            mChecked = checked
            refreshView(checked)
            mOnCheckedChangeListener?.onCheckedChanged(checked)
        }
    }

    fun addRelatedChild(vararg views: View) {
        mChildren.addAll(views)
        refreshView(mChecked)
    }

    fun groupToggleButton(vararg views: View) {
        mGroup.addAll(views)

        mGroup.forEach {

        }
    }

    private fun refreshView(checked: Boolean) {
        if (checked) {
            mChildren.forEach {
                renderOn(it)
            }
        } else {
            mChildren.forEach {
                renderOff(it)
            }
        }
    }

    /**
     * Only ImageView and TextView, including its subclasses such as buttons, are recolored. Other
     * view types are left as they are.
     */
    private fun renderOn(view: View) {
        when (view) {
            is ImageView -> {
                view.setColorFilter(mColorOn)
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
            is TextView -> {
                view.setTextColor(mColorOff)
            }
        }
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        setChecked(!mChecked)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        mOnCheckedChangeListener = listener
    }
}
