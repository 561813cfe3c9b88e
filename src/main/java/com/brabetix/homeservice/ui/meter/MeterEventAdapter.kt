/*
 * Displays meter incidents in a RecyclerView, one view_event_alert_item row per incident. setData
 * replaces the whole list and refreshes every row. Each row shows the incident message and, when a
 * creation time exists, a date line built from it.
 */
package com.brabetix.homeservice.ui.meter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime

class MeterEventAdapter: RecyclerView.Adapter<MeterEventAdapter.ViewHolder> () {

    private val mData = arrayListOf<MeterIncident>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_event_alert_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the adapter until
     * setData is called again. notifyDataSetChanged rebinds all visible rows.
     */
    fun setData(data: List<MeterIncident>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: MeterIncident) {
            // When there is no creation time, the date TextView is not touched and keeps whatever
            // text it already had.
            data.get_createdAt()?.let { date ->
                view.findViewById<TextView>(R.id.textDate).apply {
                    // The date line is reportTime, a dash, then report, both applied to the same
                    // value.
                    text = reportTime(date) + " - " + report(date)
                }
            }
            view.findViewById<TextView>(R.id.textMessage).apply {
                text = data.getMessage()
            }
        }
    }
}
