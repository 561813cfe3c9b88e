/*
 * Lists a fixed set of schedule entries in a RecyclerView, inflating one row per entry. Each entry
 * holds time, activity and trainer as pairs: the first value of each pair fills a title label and
 * the second fills the value label beside it. The list is passed in at construction and never
 * replaced, so the row count stays the same.
 */
package com.brabetix.homeservice.ui.event_booking.detail

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate

import kotlinx.android.synthetic.main.item_event_booking_schecdule.view.*

class ScheduleAdapter(private val mData: List<EventBookingDetailDataView.ScheduleItem>):
    RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data : EventBookingDetailDataView.ScheduleItem) {
            with(view) {
                tvTimeTitle.text = data.time.first
                tvActivityTitle.text = data.activity.first
                tvTrainerTitle.text = data.trainer.first
                tvTime.text = data.time.second
                tvActivity.text = data.activity.second
                tvTrainer.text = data.trainer.second
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_event_booking_schecdule))

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    // Position indexes straight into mData, whose size getItemCount reports.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }
}
