/*
 * Shows events as rows in a RecyclerView through ListAdapter. A DiffUtil callback decides which
 * rows changed. Each ViewHolder fills in the cover image, title, seat label, location and a
 * two-line date range. Tapping a row passes its event to the click callback given to the adapter.
 */
package com.brabetix.homeservice.ui.event_booking.all

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.glide.loadCache

import kotlinx.android.synthetic.main.view_event_booking.view.*

import org.joda.time.DateTime

class EventBookingListAdapter(val itemClick: (Event) -> Unit) : ListAdapter<Event, EventBookingListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Event>() {
    /**
     * Rows count as the same event when their objectId values match, and this drives move and
     * insert animations.
     */
    override fun areItemsTheSame(oldItem: Event, newItem: Event): Boolean {
        return oldItem.objectId == newItem.objectId
    }

    override fun areContentsTheSame(oldItem: Event, newItem: Event): Boolean {
        // Only the title is compared, so when a change touches only other fields the row is not
        // rebound.
        return oldItem.title == newItem.title
    }

}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_event_booking), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(val view: View, val itemClick: (Event) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(event: Event) {
            Glide.with(view)
                    .loadCache(event.coverImageUrl.orEmpty(), view.imageCover)

            view.textTitle.text = event.title

            // Only a quota of exactly zero shows the fully booked text; any other value clears the
            // label, because a recycled row could otherwise keep the text from its previous event.
            if (event.availableQuota == 0) {
                view.textSeat.text = view.context.getString(R.string.full_booked)
            } else {
                view.textSeat.text = ""
            }

            view.textSubTitle.text = event.locationName

            val startDate = DateTime(event.startDateTime)
            val endDate = DateTime(event.endDateTime)

            // Gives the time and date of the start, then a dash and a line break, then the time
            // and date of the end.
            view.textDate.text = "${startDate.toDate().reportTime()}, ${startDate.toDate().report()} - \n${endDate.toDate().reportTime()}, ${endDate.toDate().report()}"

            // The listener is set again on each bind, so a recycled row opens the event it shows
            // now.
            view.layoutClickable.setOnClickListener {
                itemClick(event)
            }

        }
    }

}
