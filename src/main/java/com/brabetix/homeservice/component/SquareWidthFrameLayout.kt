/*
 * Makes the frame square by measuring it with the width spec in both dimensions, so the height
 * constraint from the parent is discarded.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A square whose side is the width it is given. */
class SquareWidthFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, an exact width of 120dp gives a 120×120 frame, whatever height the parent
        // allows.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
