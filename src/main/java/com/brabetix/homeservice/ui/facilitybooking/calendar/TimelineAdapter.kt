/*
 * Shows a day as a list of time slots and maps bookings onto them. Each Timeline in mData is a
 * slot starting at its time. book turns a booking's start and end into minute offsets within the
 * slots it covers and flags those slots for rendering, and onBindViewHolder picks each row's look
 * from the flags. A free slot needs two taps: the first selects it and shows a hint, and the
 * second reports the slot's time and the next slot's time through createBookingClick. Tapping a
 * booking block flagged isMe reports its Timeline through myBookClick, and all flags are changed
 * in place on the shared Timeline objects before rows are redrawn.
 */
package com.brabetix.homeservice.ui.facilitybooking.calendar

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Timeline
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_timeline_item.view.*
import org.jetbrains.anko.backgroundDrawable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimelineAdapter(val createBookingClick: (Calendar, Calendar) -> Unit, val myBookClick: (Timeline) -> Unit) : RecyclerView.Adapter<TimelineAdapter.ViewHolder>() {

    companion object {
        /**
         * Minute offsets that bound a block within one slot. A slot covered from start to end gets
         * TIME_MIN to TIME_MAX, and renderBlock draws the block only when an offset lies in this
         * range.
         */
        val TIME_MIN: Int = 0
        val TIME_MAX: Int= 60
    }

    /**
     * Slots are expected in time order, because book searches for the first slot after a given
     * time.
     */
    val mData = mutableListOf<Timeline>()

    override fun getItemCount() = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(parent.inflate(R.layout.view_timeline_item),
                { position ->
                    val from = mData.getOrNull(position)?.time
                    // The new booking runs from this slot's start to the next slot's start, so the
                    // last slot, having no next slot, creates nothing.
                    val to = mData.getOrNull(position+1)?.time

                    if (from != null && to != null) {
                        createBookingClick(from, to)
                    }
                },
                myBookClick,
                object : TimelineAdapter.EventClick {
                    override fun onNewEventClicked(position: Int) {
                        // The last slot is never selected, which matches the creation lambda
                        // above, since that lambda needs a following slot.
                        if (position < mData.size-1) {
                            selectNewEvent(position)
                        }
                    }
                })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val timeline = mData[position]
        holder.bind(timeline)

        // bind has already reset the listeners and the disabled overlay of a recycled holder. For
        // a slot that is both selected and rendered, renderBlock runs after addNewEvent and
        // restores the default background and text colors.
        if (timeline.isNewEventClick) {
            holder.addNewEvent()
        } else {
            holder.removeNewEvent()
        }

        if (timeline.isRender) {
            holder.renderBlock(timeline)
        } else if (timeline.disable) {

            // Only the first row shows the slot's title as a hint over the disabled overlay.
            if (position == 0) {
                holder.disable(timeline.title)
            } else {
                holder.disable()
            }

        } else if (!timeline.isNewEventClick) {
            // A free slot's block is hidden unless it holds the "tap again to book" hint.
            holder.hideRenderBlock()
        }
    }

    class ViewHolder(val view: View, val createNewClick: (Int) -> Unit, val myBookClick: (Timeline) -> Unit, private val onEventClicked: EventClick) : RecyclerView.ViewHolder(view) {

        /**
         * Captured from the freshly inflated layout so that renderBlock can undo the hint
         * background and isMe colors left on a recycled holder. newDrawable gives each call its
         * own instance.
         */
        private val defaultBlockBackground = view.firstQuartile.background?.constantState
        private val defaultBlockTextColors = view.textFirstQuartile.textColors


        fun bind(timeline: Timeline) {

            view.viewDisable.hide()
            view.textTime.text = reportTime(timeline.time)

            // Listeners are cleared first because holders are recycled, so a free slot cannot keep
            // a booked slot's handler, or the reverse.
            view.panelClickable.setOnClickListener(null)
            view.firstQuartile.setOnClickListener(null)
            if (!timeline.isRender) {
                // The lambda keeps the Timeline bound now but reads layoutPosition at click time.
                // A tap on the already selected slot goes to creation, and any other tap selects
                // the slot.
                view.panelClickable.setOnClickListener {
                    if (timeline.isNewEventClick) {
                        createNewClick.invoke(layoutPosition)
                    } else {
                        onEventClicked.onNewEventClicked(layoutPosition)
                    }
                }
            } else if (timeline.isMe) {
                view.firstQuartile.setOnClickListener {
                    myBookClick.invoke(timeline)
                }
            }

        }

        fun addNewEvent(){
            view.firstQuartile.show()
            view.firstQuartile.backgroundDrawable = view.resources.getDrawable(R.drawable.rounded_shape_rect_color)
            view.textFirstQuartile.text = view.context.getString(R.string.tap_again_to_book)
            view.textFirstQuartile.setTextColor(view.resources.getColor(R.color.textLight))
        }

        fun removeNewEvent() {
            view.firstQuartile.hide()
        }

        fun hideRenderBlock() {
            view.firstQuartile.hide()
        }

        fun renderBlock(timeline: Timeline){
            view.firstQuartile.background = defaultBlockBackground?.newDrawable()
            view.textFirstQuartile.setTextColor(defaultBlockTextColors)
            // Either offset within 0 to 60 makes the block visible. Only the start check sets the
            // title, and book passes an empty title for every slot after the first, so
            // continuation blocks show no text.
            if (TIME_MIN <= timeline.startPosition && TIME_MAX >= timeline.startPosition) {
                view.firstQuartile.visibility = View.VISIBLE

                if (timeline.title != null){
                    view.textFirstQuartile.text = timeline.title
                    view.textFirstQuartile.visibility = View.VISIBLE
                }

                if (timeline.isMe) {
                    view.firstQuartile.setBackgroundColor(view.context.resources.getColor(R.color.colorSecondary))
                    view.textFirstQuartile.setTextColor(view.context.resources.getColor(R.color.textLight))
                }
            }

            if (TIME_MIN <= timeline.endPosition && TIME_MAX >= timeline.endPosition) {
                view.firstQuartile.visibility = View.VISIBLE

                if (timeline.isMe) {
                    view.firstQuartile.setBackgroundColor(view.context.resources.getColor(R.color.colorSecondary))
                    view.textFirstQuartile.setTextColor(view.context.resources.getColor(R.color.textLight))
                }
            }

            // book sets this for every slot after a booking's first one, which hides the separator
            // line inside a booking that spans several slots.
            if (timeline.hideLine) {
                view.line.visibility = View.INVISIBLE
            }
        }

        fun disable(textHint: String? = null) {
            view.viewDisable.show()

            // Hint text is shown only when a hint is passed, as onBindViewHolder does for the
            // first row.
            if (textHint != null) {
                view.textHint.show()
                view.textHint.text = textHint
            }
        }

    }

    interface EventClick {
        fun onNewEventClicked(position: Int)
    }

    fun setData(timeline: List<Timeline>) {
        mData.clear()
        mData.addAll(timeline)
        notifyDataSetChanged()
    }

    /**
     * Unlike setData and addData, this sends no change notification to the RecyclerView.
     */
    fun clearData() {
        mData.clear()
    }

    fun addData(timeline: Timeline) {
        mData.add(timeline)
        notifyDataSetChanged()
    }

    fun myBook(idBooking: String, startTime: Calendar, endTime: Calendar, title: String) {
        book(idBooking, startTime, endTime, title, true)
    }

    fun book(idBooking: String, startTime: Calendar, endTime: Calendar, title: String = "Booked", isMe: Boolean = false) {

        // Nothing is booked when there are no slots. It also returns early when the booking starts
        // at or before the first slot's time, because indexFrom is then -1.
        if (mData.isEmpty()){
            return
        }
        clearNewEventDialog() // if user new book and started dialog for next book

        // slot before the first one starting after the booking start; the last slot when there is none
        val indexFrom = mData.indexOfFirst { data ->
            startTime.before(data.time)
        }.let { index -> if (index >= 0) index - 1 else mData.size - 1 }

        // slot before the first one at or after the booking end; the last slot when there is none
        val indexTo = mData.indexOfFirst { data ->
            endTime == data.time || endTime.before(data.time)
        }.let { index -> if (index >= 0) index - 1 else mData.size - 1 }


        // Example with slots at 9:00, 10:00, 11:00 and 12:00 and a booking from 9:30 to 11:15: the
        // first slot after 9:30 is index 1, so indexFrom is 0, and the first slot at or after
        // 11:15 is index 3, so indexTo is 2. An end exactly at 10:00 gives indexTo 0, so a booking
        // ending on a boundary does not spill into the next slot. A start exactly at 10:00 gives
        // indexFrom 1.
        if (indexFrom < 0) {
            return
        }
        if (indexTo < 0) {
            return
        }

        // For a booking inside one slot, both offsets are minutes from that slot's start,
        // truncated by toMinutes. For example, 9:15 to 9:45 in the 9:00 slot gives 15 and 45.
        if (indexFrom == indexTo) {
            val startTimeItem = mData[indexFrom].time
            val from = startTime.timeInMillis - startTimeItem.timeInMillis
            val to = endTime.timeInMillis - startTimeItem.timeInMillis
            addBookingBlockToSlot(idBooking,indexFrom, TimeUnit.MILLISECONDS.toMinutes(from).toInt(), TimeUnit.MILLISECONDS.toMinutes(to).toInt(), false, isMe, title)
            return
        }
        // for others


        for (index in indexFrom..indexTo) {

            when (index) {
                // The first slot runs from the start offset to the end of the slot and keeps its
                // line and title. Later slots get hideLine and an empty title. In the 9:30 to
                // 11:15 example, slot 0 gets 30 to 60, slot 1 gets 0 to 60 and slot 2 gets 0 to
                // 15.
                indexFrom -> {
                    val startTimeItem = mData[indexFrom].time
                    val from = startTime.timeInMillis - startTimeItem.timeInMillis
                    addBookingBlockToSlot(idBooking,index,TimeUnit.MILLISECONDS.toMinutes(from).toInt(), TIME_MAX, false, isMe, title)
                }
                indexTo -> {
                    val startTimeItem = mData[indexTo].time
                    val to = endTime.timeInMillis - startTimeItem.timeInMillis
                    addBookingBlockToSlot(idBooking,index,TIME_MIN, TimeUnit.MILLISECONDS.toMinutes(to).toInt(), true, isMe,"")
                }
                else -> {
                    addBookingBlockToSlot(idBooking,index,TIME_MIN, TIME_MAX, true, isMe,"")
                }
            }
            if (index == indexTo) {
                break
            }
        }
    }


    /**
     * Mutates the shared Timeline in place, so its flags stay until setData replaces the list.
     * Only this row is redrawn.
     */
    private fun addBookingBlockToSlot(idBooking: String,position: Int,startPosition: Int, endPosition: Int, hideLine: Boolean = false, isMe:Boolean = false, title:String) {
        val timeline = mData[position]
        timeline.idBooking = idBooking
        timeline.startPosition = startPosition
        timeline.endPosition = endPosition
        timeline.isRender = true
        timeline.hideLine = hideLine
        timeline.title = title
        timeline.isMe = isMe
        notifyItemChanged(position)
    }



    /**
     * Leaves exactly one slot selected, or none when position matches no index. A full redraw is
     * used because the previous selection may be on any row.
     */
    fun selectNewEvent(position: Int) {
        mData.forEachIndexed { index, timeline ->
            timeline.isNewEventClick = position == index
        }
        notifyDataSetChanged()
    }

    /**
     * Clears every selection. book calls this so that a pending tap-again hint does not stay
     * beside the new booking.
     */
    fun clearNewEventDialog() {
        mData.forEach { timeline ->
            timeline.isNewEventClick = false
        }
        notifyDataSetChanged()
    }
}
