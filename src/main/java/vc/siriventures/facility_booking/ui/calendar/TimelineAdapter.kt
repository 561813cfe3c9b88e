/*
 * Shows a list of BaseEvent time slots in a RecyclerView and turns taps into booking callbacks.
 * Each bind picks one look per item: full or own slots get a titled card, disabled slots get a
 * card whose title shows only on the first of a consecutive run, and free slots get no card. A
 * first tap on a free slot marks it through selectNewEvent and shows "add" text. A second tap on
 * that slot passes its start and end as Calendars to createBookingClick.
 */
package vc.siriventures.facility_booking.ui.calendar

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.utils.inflate
import vc.siriventures.facility_booking.utils.toCalendar

class TimelineAdapter(
    val createBookingClick: (start: Calendar, end: Calendar) -> Unit,
    val myBookClick: (BaseEvent) -> Unit
) :
    RecyclerView.Adapter<TimelineAdapter.ViewHolder>() {
    /**
     * Click lambdas look items up here by adapter position. setData replaces the contents, addData
     * appends, and each change refreshes the whole list.
     */
    val mData = mutableListOf<BaseEvent>()
    /**
     * Carried across onBindViewHolder calls, so it only matches visual runs when items bind in
     * order. clearData resets it.
     */
    var hideTitle: Boolean = false

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.view_timeline_item),
            createNewClick = { position ->
                val start = mData.getOrNull(position)?.start
                val end = mData.getOrNull(position)?.end
                if (start != null && end != null) {
                    createBookingClick(Date(start).toCalendar(), Date(end).toCalendar())
                }
            },
            myBookClick = myBookClick,
            onEventClicked = object : EventClick {
                override fun onNewEventClicked(position: Int) {
                    // The last item can never be selected. With 5 items, positions 0 to 3 respond
                    // and 4 is ignored, and on an empty list nothing responds.
                    if (position < mData.size-1)
                        selectNewEvent(position)
                }
            })
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val time = mData[position]
        holder.bind(time)
        // Holders are reused, so the highlight is removed explicitly when the flag is off.
        if (time.isNewEventClick)
            holder.addNewEvent()
        else
            holder.removeNewEvent()


        // For the slots disabled, disabled, full, disabled: the first shows its title and sets
        // hideTitle, the second hides its title, full resets the flag, and the fourth shows its
        // title again.
        if (time.isFull || time.isMe) {
            hideTitle = false
            holder.renderBlock(time, false)
        }
        else
            if (time.disable) {
                holder.renderBlock(time, hideTitle)
                if (!hideTitle)
                    hideTitle = true
            }
            else {
                hideTitle = false
                holder.hideRenderBlock()
            }
    }

    fun setData(timeline: List<BaseEvent>) {
        mData.clear()
        mData.addAll(timeline)
        notifyDataSetChanged()
    }

    fun clearData() {
        hideTitle = false
        mData.clear()
        notifyDataSetChanged()
    }

    fun addData(timeline: List<BaseEvent>) {
        mData.addAll(timeline)
        notifyDataSetChanged()
    }

    fun addData(timeline: BaseEvent) {
        mData.add(timeline)
        notifyDataSetChanged()
    }

    fun selectNewEvent(position: Int) {
        // Exactly one item is flagged and all others are cleared. An out-of-range position clears
        // every item.
        for ((index, event) in mData.withIndex())
            if (position == index)
                event.isNewEventClick = true
            else
                event.isNewEventClick = false
        notifyDataSetChanged()
    }

    interface EventClick {
        fun onNewEventClicked(position: Int)
    }

    class ViewHolder(
        val view: View,
        val createNewClick: (position: Int) -> Unit,
        val myBookClick: (BaseEvent) -> Unit,
        private val onEventClicked: EventClick
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Must run before addNewEvent and renderBlock, which may change what is reset here.
         */
        fun bind(time: BaseEvent) {
            // Reset the top line, renderBlock hides it for disabled items
            view.findViewById<View>(R.id.lineTop).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.textTime).text =
                Date(time.start).toCalendar().reportTime()

            // Only free, enabled items can be clicked to create a booking; listeners of an
            // earlier bind are cleared first.
            view.findViewById<FrameLayout>(R.id.panelClickable).setOnClickListener(null)
            view.findViewById<CardView>(R.id.card).setOnClickListener(null)
            if (!time.isFull && !time.disable) {
                view.findViewById<FrameLayout>(R.id.panelClickable).setOnClickListener {
                    // layoutPosition is read at tap time, so the callbacks get the holder's
                    // current position.
                    if (time.isNewEventClick)
                        createNewClick(layoutPosition)
                    else
                        onEventClicked.onNewEventClicked(layoutPosition)
                }
            } else
                if (time.isMe)
                    view.findViewById<CardView>(R.id.card).setOnClickListener { myBookClick(time) }


        }

        /**
         * Hides the card and tints the clickable panel, turning the slot into an "add" prompt.
         */
        fun addNewEvent() {
            view.findViewById<CardView>(R.id.card).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.panelClickable)
                .setBackgroundColor(view.resources.getColor(R.color.colorControlLight))
            view.findViewById<FrameLayout>(R.id.panelClickable).findViewById<TextView>(R.id.textNote).text =
                view.context.getString(R.string.event_title_add)
            view.findViewById<TextView>(R.id.textNote)
                .setTextColor(view.resources.getColor(R.color.textAccent))
        }

        /**
         * Only the panel colour and note text are undone here. Card visibility is set afterwards
         * by renderBlock or hideRenderBlock.
         */
        fun removeNewEvent() {
            view.findViewById<FrameLayout>(R.id.panelClickable)
                .setBackgroundColor(view.resources.getColor(android.R.color.transparent))
            view.findViewById<TextView>(R.id.textNote).text = ""
        }

        fun hideRenderBlock() {
            view.findViewById<CardView>(R.id.card).visibility = View.GONE
        }

        /**
         * hidetitle uses INVISIBLE, not GONE, so the title keeps its space. For a full own booking
         * the isMe colours are applied last and win.
         */
        fun renderBlock(timeline: BaseEvent, hidetitle: Boolean) {
            view.findViewById<CardView>(R.id.card).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.textFirstQuartile).visibility =
                if (hidetitle) View.INVISIBLE else View.VISIBLE
            view.findViewById<CardView>(R.id.card)
                .setBackgroundColor(view.context.resources.getColor(R.color.colorControlLight))
            // When the title is hidden the old text stays, but it is not shown.
            if (!hidetitle)
                view.findViewById<TextView>(R.id.textFirstQuartile).text = timeline.title
            if (timeline.isFull)
                view.findViewById<TextView>(R.id.textFirstQuartile)
                    .setTextColor(0xFFEA5236.toInt())
            if (timeline.isMe) {
                view.findViewById<CardView>(R.id.card)
                    .setBackgroundColor(view.context.resources.getColor(R.color.colorAccent))
                view.findViewById<TextView>(R.id.textFirstQuartile)
                    .setTextColor(view.context.resources.getColor(R.color.colorPrimaryDark))
            }
            if (timeline.disable)
                view.findViewById<View>(R.id.lineTop).visibility = View.GONE
        }
    }
}

/**
 * Converts a dp count to pixels with the system density and truncates. For example, 10 at density
 * 2.75 gives 27.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Zero-pads to at least the given width without truncating: 7.format(2) gives "07", and
 * 123.format(2) gives "123".
 */
fun Int.format(digits: Int) = java.lang.String.format("%0" + digits + "d", this)

/**
 * Uses the 24-hour field, so 9:05 PM gives "21:05".
 */
fun Calendar.reportTime(): String {
    return get(Calendar.HOUR_OF_DAY).format(2) + ":" + get(Calendar.MINUTE).format(2)
}
