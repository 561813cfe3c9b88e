/*
 * Shows bookable slots as a single-selection RecyclerView list. setData swaps in the list, a tap
 * on an available row stores its position and redraws every row so that row alone shows the
 * selected marker, and selectedSlot reads back the chosen item. Unavailable rows get no tap
 * listener and may show when registration starts.
 */
package com.brabetix.homeservice.ui.event_booking.detail

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime

import kotlinx.android.synthetic.main.item_event_booking_slot.view.*

import org.joda.time.DateTime

class SlotAdapter: RecyclerView.Adapter<SlotAdapter.ViewHolder>() {
    private var mData = listOf<EventBookingDetailDataView.SlotItem>()
    /**
     * -1 means nothing is selected; any other value is an index into mData.
     */
    private var selectedItemPosition: Int = -1


    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            data: EventBookingDetailDataView.SlotItem,
            state: Boolean
        ) {
            with(view) {
                if (data.isAvailable) {
                    tvRegister.visibility = View.GONE
                } else {
                    // If Joda cannot parse registerTime, time becomes null and no registration
                    // text is written.
                    val time = try { DateTime(data.registerTime) } catch (e: Exception) { null }
                    val date = time?.toDate()
                    if (date != null) {
                        tvRegister.visibility = View.VISIBLE
                        tvRegister.text = context.getString(R.string.registration_starts) + " " + date.report() + " - " + date.reportTime()
                    }
                }
                // Breaks the text after each comma, so "Mon, 10:00" shows "Mon, " then "10:00" on
                // the next line.
                tvSlot.text = data.dateTimeReadable.replace(", ", ", \n")
                if (data.availableSeat == 0) {
                    tvAvailableSeat.text = context.getString(R.string.full_booked)
                } else {
                    // Cleared so a recycled row does not keep the full-booked text.
                    tvAvailableSeat.text = ""
                }
                // State is true only for the row at selectedItemPosition.
                flSlotSelected.visibility = if (state) View.VISIBLE else View.GONE
                clContent.isSelected = state
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_event_booking_slot))

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        holder.bind(data, selectedItemPosition == position)
        if (data.isAvailable) {
            holder.itemView.setOnClickListener {
                // Uses the position captured at bind time; the full redraw removes the marker from
                // the previously selected row.
                selectedItemPosition = position
                notifyDataSetChanged()
            }
        } else {
            // a recycled holder must not keep the listener of an available slot
            holder.itemView.setOnClickListener(null)
        }
    }

    val selectedSlot: EventBookingDetailDataView.SlotItem? get() {
        // Null when no slot has been tapped since creation.
        return if (selectedItemPosition != -1) mData[selectedItemPosition] else null
    }

    fun setData(data: List<EventBookingDetailDataView.SlotItem>) {
        mData = data
        notifyDataSetChanged()
    }
}
