/*
 * On every draw pass after the rows, onDrawOver takes the adapter position of the first attached
 * child, asks the listener for its header position, and inflates or reuses one cached header view,
 * binds it and measures it to the list width. If a header row crosses the drawn header's bottom
 * edge, the copy is shifted up by the overlap; otherwise it is drawn at the top. The only state is
 * the cached view and the layout id it came from.
 */
package unnamed

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the first visible item over the top of the list; the next header pushes it up as it
 * arrives. The [listener] (the list's adapter) tells which positions are headers and binds the drawn copy.
 */
class StickyHeaderItemDecoration(recyclerView: RecyclerView, private val listener: StickyHeaderInterface) :
    RecyclerView.ItemDecoration() {

    private var headerView: View? = null
    private var headerLayout = 0

    init {
        // A touch on the drawn header is kept from reaching the row drawn beneath it.
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // True for a touch at or above the drawn header's bottom, so the list intercepts it;
            // before the first draw headerView is null and nothing is intercepted.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean =
                headerView?.let { e.y <= it.bottom } ?: false
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return

        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        val header = getHeader(parent, headerPosition)
        listener.bindHeaderData(header, headerPosition)
        fixLayoutSize(parent, header)

        val contactPoint = header.bottom
        val childInContact = childInContact(parent, contactPoint)
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, header, childInContact)
        } else {
            drawHeader(c, header)
        }
    }

    private fun getHeader(parent: RecyclerView, headerPosition: Int): View {
        val layout = listener.getHeaderLayout(headerPosition)
        val view = headerView
        if (view != null && layout == headerLayout) return view
        // Inflating against parent without attaching gives the view RecyclerView layout params,
        // which fixLayoutSize reads; the new view and its layout id replace the cache.
        return LayoutInflater.from(parent.context).inflate(layout, parent, false).also {
            headerView = it
            headerLayout = layout
        }
    }

    private fun drawHeader(c: Canvas, header: View) {
        header.draw(c)
    }

    private fun moveHeader(c: Canvas, header: View, nextHeader: View) {
        c.save()
        // Example: header height 60 and next header top at 40 give a translation of -20, so the
        // drawn copy's bottom meets the next header's top.
        c.translate(0f, (nextHeader.top - header.height).toFloat())
        header.draw(c)
        c.restore()
    }

    private fun childInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A child is in contact when the point lies in [top, bottom): with a bottom edge of
            // 60, a child spanning 60 to 120 matches but one spanning 0 to 60 does not.
            if (child.bottom > contactPoint && child.top <= contactPoint) return child
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    interface StickyHeaderInterface {
        /** The position of the header that item [itemPosition] falls under. */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /** The layout to inflate for the header at [headerPosition]. */
        fun getHeaderLayout(headerPosition: Int): Int

        /** Fills the drawn [header] with the data of [headerPosition]. */
        fun bindHeaderData(header: View, headerPosition: Int)

        /**
         * Whether the item at itemPosition is itself a header row; onDrawOver uses it to decide
         * whether the row touching the drawn header pushes it up.
         */
        fun isHeader(itemPosition: Int): Boolean
    }
}
