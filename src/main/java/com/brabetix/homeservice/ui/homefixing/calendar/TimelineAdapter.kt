/*
 * Shows a day as rows of time slots in a RecyclerView and turns taps on free slots into booking
 * requests. A first tap on a free slot marks that row with a "tap again to book" highlight. A
 * second tap passes the slot's start time, the next row's time and the slot id to
 * createBookingClick. book() converts a booking's start and end times into per-row minute ranges,
 * changing the shared Timeline objects in place and redrawing the rows it touched. Because views
 * are reused, bind() resets each row before onBindViewHolder applies the highlight and then
 * exactly one of the block, hidden or greyed styles.
 */
package com.brabetix.homeservice.ui.homefixing.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Timeline
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimelineAdapter (val createBookingClick: (from: Calendar, to: Calendar, slotId: String) -> Unit, val myBookClick: (time: Timeline) -> Unit) : RecyclerView.Adapter<TimelineAdapter.ViewHolder>() {

    companion object {
        /**
         * Minute range inside one slot row; renderBlock only shows the booked block when a start
         * or end position falls within TIME_MIN..TIME_MAX.
         */
        val TIME_MIN = 0
        val TIME_MAX = 60
    }

    /**
     * Holds the same Timeline objects the caller passed in, so flags set here by book() and
     * selectNewEvent() also change the caller's objects.
     */
    val mData: MutableList<Timeline> = mutableListOf()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeLine = mData[position]
        holder.bind(timeLine)

        if (timeLine.isNewEventClick) {
            // Force to show "Tap again to book"
            holder.addNewEvent()
        } else {
            holder.removeNewEvent()
        }

        /** Render Booked block, disable, line style **/
        val isLast = position == itemCount - 1

        // The three cases cannot overlap: a booked row draws its block, a row with disable set
        // hides the overlay, and any other row gets the greyed overlay and its title as a hint.
        if (timeLine.isRender) holder.renderBlock(timeLine)
        else if (timeLine.disable) holder.hideRenderBlock()
        else holder.disable(timeLine.title, isLast)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A booking runs from this row's time to the next row's time, so tapping the last row,
        // which has no next row, does nothing.
        return ViewHolder(parent.inflate(R.layout.view_timeline), createNewClick = { position ->
            val from = mData.getOrNull(position)?.time
            val to = mData.getOrNull(position + 1)?.time
            if (from != null && to != null) {
                createBookingClick(from, to, mData[position].slot_id)
            }
        }, myBookClick = myBookClick, onEventClicked = object : EventClick {
            override fun onNewEventClicked(position: Int) {
                // The last row is excluded for the same reason: it has no end time to book
                // against.
                if (position < mData.size-1) { selectNewEvent(position) }
            }

        })
    }

    class ViewHolder(val view: View, val createNewClick: (position: Int) -> Unit, val myBookClick: (time: Timeline) -> Unit, private val onEventClicked: EventClick) : RecyclerView.ViewHolder(view) {

        /**
         * The block's original background and text colours are saved when the holder is created.
         * resetRenderBlock can then undo the colorSecondary styling that renderBlock applied to a
         * row that held "my" booking before this view was reused.
         */
        private val defaultBlockBackground = view.findViewById<FrameLayout>(R.id.firstQuartile).background?.constantState
        private val defaultBlockTextColors = view.findViewById<TextView>(R.id.textFirstQuartile).textColors

        private fun resetRenderBlock() {
            view.findViewById<View>(R.id.line).visibility = View.VISIBLE
            view.findViewById<FrameLayout>(R.id.firstQuartile).hide()
            view.findViewById<FrameLayout>(R.id.firstQuartile).background = defaultBlockBackground?.newDrawable()
            view.findViewById<TextView>(R.id.textFirstQuartile).setTextColor(defaultBlockTextColors)
        }

        fun bind(time: Timeline) {
            view.findViewById<TextView>(R.id.textTime).text = time.time.reportTime()
            // Click listeners from a previous binding are cleared first, so a reused view does not
            // fire callbacks for the row it showed before.
            view.findViewById<FrameLayout>(R.id.panelClickable).setOnClickListener(null)
            view.findViewById<FrameLayout>(R.id.firstQuartile).setOnClickListener(null)
            view.findViewById<FrameLayout>(R.id.firstQuartile).isClickable = false
            resetRenderBlock()

            if (!time.isRender && time.disable) { // Default item slot
                // The listener reads isNewEventClick when the tap happens, not when the row is
                // bound. The first tap selects the row and the second one books it.
                view.findViewById<FrameLayout>(R.id.panelClickable).setOnClickListener {
                    // Click here to create new repair job after this time
                    if (time.isNewEventClick) {
                        createNewClick(layoutPosition)
                    } else {
                        onEventClicked.onNewEventClicked(layoutPosition)
                    }
                }

            } else if (time.isMe) { // 'My booking' item slot
                view.findViewById<FrameLayout>(R.id.firstQuartile).setOnClickListener {
                    myBookClick(time)
                }
            }
        }

        fun addNewEvent() {
            view.findViewById<FrameLayout>(R.id.firstQuartile).hide()
            view.findViewById<FrameLayout>(R.id.panelClickable).setBackgroundColor(view.resources.getColor(R.color.colorAccent))
            view.findViewById<FrameLayout>(R.id.panelClickable).findViewById<TextView>(R.id.textNote).text = view.context.getString(R.string.tap_again_to_book)
            view.findViewById<TextView>(R.id.textNote).setTextColor(view.resources.getColor(R.color.textLight))
        }

        fun removeNewEvent() {
            view.findViewById<FrameLayout>(R.id.panelClickable).setBackgroundColor(view.resources.getColor(android.R.color.transparent))
            view.findViewById<TextView>(R.id.textNote).text = ""
        }

        fun hideRenderBlock() {
            view.findViewById<FrameLayout>(R.id.firstQuartile).hide()
            view.findViewById<FrameLayout>(R.id.viewDisable).hide()
        }

        fun renderBlock(timeline: Timeline) {
            // The start and end checks are separate, so a block shows when either edge lies in
            // this slot. A middle slot in a multi-hour booking (0..60) meets both checks.
            if (TIME_MIN <= timeline.startPosition && TIME_MAX >= timeline.startPosition) {
                view.findViewById<FrameLayout>(R.id.firstQuartile).visibility = View.VISIBLE

                if (timeline.title != null) {
                    view.findViewById<TextView>(R.id.textFirstQuartile).text = timeline.title
                    view.findViewById<TextView>(R.id.textFirstQuartile).visibility = View.VISIBLE
                }

                if (timeline.isMe) {
                    view.findViewById<FrameLayout>(R.id.firstQuartile).setBackgroundColor(view.context.resources.getColor(R.color.colorSecondary))
                    view.findViewById<TextView>(R.id.textFirstQuartile).setTextColor(view.context.resources.getColor(R.color.textLight))
                }
            }

            if (TIME_MIN <= timeline.endPosition && TIME_MAX >= timeline.endPosition) {
                view.findViewById<FrameLayout>(R.id.firstQuartile).visibility = View.VISIBLE

                if (timeline.isMe) {
                    view.findViewById<FrameLayout>(R.id.firstQuartile).setBackgroundColor(view.context.resources.getColor(R.color.colorSecondary))
                    view.findViewById<TextView>(R.id.textFirstQuartile).setTextColor(view.context.resources.getColor(R.color.textLight))
                }
            }

            if (timeline.hideLine) {
                // INVISIBLE rather than GONE hides the divider between slots of one booking while
                // keeping the row layout unchanged.
                view.findViewById<View>(R.id.line).visibility = View.INVISIBLE
            }
        }

        fun disable(textHint: String? = null, isLastItem: Boolean) {
            // The last row is never greyed out.
            if (!isLastItem) {
                view.findViewById<FrameLayout>(R.id.viewDisable).show()
                if (textHint != null) {
                    view.findViewById<TextView>(R.id.textHint).show()
                    view.findViewById<TextView>(R.id.textHint).text = textHint
                }
            }
        }
    }

    interface EventClick {
        fun onNewEventClicked(position: Int)
    }

    fun setData(timeline: List<Timeline>) {
        // The list is cleared and refilled in place; the adapter never replaces its list with the
        // caller's list.
        clearData()
        mData.addAll(timeline)
        notifyDataSetChanged()
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    fun addData(timeline: Timeline) {
        mData.add(timeline)
        notifyDataSetChanged()
    }

    /**
     * Start and end are matched against the rows' times. Example: rows 09:00, 10:00, 11:00, 12:00
     * and a booking from 09:00 to 11:30 give start=0 and end=2. Row 0 gets minutes 0..60, row 1
     * gets 0..60 and row 2 gets 0..30.
     */
    fun book(idBooking: String, startTime: Calendar, endTime: Calendar, title: String = "Booked", isMe: Boolean = false) {
        if (mData.isEmpty()) {
            return
        }

        var i = 0
        var start = 0

        // Any pending "tap again to book" highlight is dropped before the booking is drawn.
        clearNewEventDialog()

        for (item in mData) {
            // start becomes the last row whose time is not after startTime. A booking that begins
            // before the first row gives -1 and is ignored.
            if (startTime.before(item.time)) {
                start = i - 1
                break
            }

            i++
        }

        i = 0
        var end = 0

        for (item in mData) {
            // end becomes the last row strictly earlier than endTime. A booking ending exactly at
            // 11:00 stops at the 10:00 row, so the 11:00 row stays free.
            if (endTime != item.time && !endTime.before(item.time))
                ++i
            else {
                end = i - 1
                break
            }
        }

        if (start < 0 || end < 0) {
            return
        }

        // In the same time slot
        if (start == end) {
            // Example: with a 09:00 row and a 09:15–09:45 booking, the offsets are 15 and 45
            // minutes. toMinutes truncates, so 15m59s still counts as 15.
            val baseTimeMillis = mData[start].time.timeInMillis

            val startMinutes= startTime.timeInMillis - baseTimeMillis
            val endMinutes = endTime.timeInMillis - baseTimeMillis

            addBookingBlockToSlot(idBooking, start, TimeUnit.MILLISECONDS.toMinutes(startMinutes).toInt(), TimeUnit.MILLISECONDS.toMinutes(endMinutes).toInt(), title = title, isMe = isMe)

        } else if (start <= end) {
            /**
             * In different time slots
             * Auto highlight on time slot
             * Example 09:00-11:30
             * 09 -> 0-60
             * 10 -> 0-60
             * 11 -> 0-30
             */
            for (slot in start..end) {
                if (slot == start) { // start
                    val baseTimeMillis = mData[start].time.timeInMillis
                    val startMinutes = startTime.timeInMillis - baseTimeMillis
                    addBookingBlockToSlot(idBooking, slot, TimeUnit.MILLISECONDS.toMinutes(startMinutes).toInt(), TIME_MAX, title = title, isMe = isMe)
                }

                else if (slot == end) { // end
                    val baseTimeMillis = mData[end].time.timeInMillis
                    val endMinutes = endTime.timeInMillis - baseTimeMillis
                    // The end slot and the middle slots pass hideLine=true, so the divider above
                    // them disappears and the booking reads as one block.
                    addBookingBlockToSlot(idBooking, slot, TIME_MIN, TimeUnit.MILLISECONDS.toMinutes(endMinutes).toInt(), true, title = title, isMe = isMe)
                }

                else { // middle
                    addBookingBlockToSlot(idBooking, slot, TIME_MIN, TIME_MAX, true, title = title, isMe = isMe)
                }

                if (slot == end) { break }
            }
        }
    }

    private fun addBookingBlockToSlot(idBooking: String, position: Int, startPosition: Int, endPosition: Int, hideLine: Boolean = false, isMe: Boolean = false, title: String) {
        // The row's Timeline is changed in place. Only that row is redrawn, and renderBlock reads
        // these fields on the next bind.
        mData[position].apply {
            this.idBooking = idBooking
            this.startPosition = startPosition
            this.endPosition = endPosition
            this.isRender = true
            this.hideLine = hideLine
            this.title = title
            this.isMe = isMe
        }

        notifyItemChanged(position)
    }

    fun selectNewEvent(position: Int) {
        var i = 0
        for (item in mData) {
            // Only the row at position is flagged and every other row is cleared, so at most one
            // highlight exists at a time. The whole list is then redrawn because the previous
            // highlight could be on any row.
            item.isNewEventClick = position == i
            i++
        }

        notifyDataSetChanged()
    }

    fun clearNewEventDialog() {
        for (item in mData) {
            item.isNewEventClick = false
        }

        notifyDataSetChanged()
    }
}
