/*
 * Adds vertical space between RecyclerView rows. The first row (adapter position 0) and views
 * without a position (-1) keep a top offset of zero.
 */
package vc.siriventures.facility_booking.ui.calendar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts offset pixels above every row but the first; a negative offset makes rows overlap.
 */
class ItemDecorator(private val offset: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = offset
    }
}
