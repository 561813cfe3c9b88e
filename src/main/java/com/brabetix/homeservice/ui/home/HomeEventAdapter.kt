/*
 * Lists booking events in a RecyclerView, each row showing title, location, a full-booked notice
 * and a start-to-end time range. setData replaces the held list and redraws every row, and each
 * holder forwards a tap to the adapter's click callback.
 */
package com.brabetix.homeservice.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import kotlinx.android.synthetic.main.view_event_booking_preview.view.*

class HomeEventAdapter(val itemClick: (bookingA: Event) -> Unit) : RecyclerView.Adapter<HomeEventAdapter.ViewHolder>() {

    private val mData: MutableList<Event> = mutableListOf()

    fun setData(list: List<Event>) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not show until setData runs again.
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount() = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_event_booking_preview, parent, false)
        return ViewHolder(view, itemClick)
    }

    class ViewHolder(val view: View, val itemClick: (bookingA: Event) -> Unit)
        : RecyclerView.ViewHolder(view) {

        fun bind(event: Event) {
            view.apply {
                textTitle.text = event.title
                textSubTitle.text = event.locationName
                if (event.availableQuota == 0) {
                    textSeat.text = context.getString(R.string.full_booked)
                } else {
                    // Holders are recycled, so without this a row reused from a full event would
                    // keep the full-booked text.
                    textSeat.text = ""
                }

                val start = org.joda.time.DateTime(event.startDateTime)
                val end = org.joda.time.DateTime(event.endDateTime)
                // Start and end each render as time, date, split across two lines with a trailing
                // dash after the start.
                textDate.text = "${reportTime(start.toDate())}, ${report(start.toDate())} -\n${reportTime(end.toDate())}, ${report(end.toDate())}"

                layoutClickable.setOnClickListener {
                    itemClick(event)
                }
            }
        }
    }
}
