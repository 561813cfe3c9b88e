// Stand-in for SingleRowCalendar's adapter (com.michalsvec.singlerowcalendar, not served): one item
// per date, its layout and content given by the CalendarViewManager.
package com.michalsvec.singlerowcalendar.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

class SingleRowCalendarAdapter internal constructor(
    private val calendar: SingleRowCalendar
) : RecyclerView.Adapter<SingleRowCalendarAdapter.CalendarViewHolder>() {

    class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = calendar.dates.size

    override fun getItemViewType(position: Int) =
        calendar.viewManager!!.setCalendarViewResourceId(position, calendar.dates[position], position == calendar.selectedPosition)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CalendarViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val date: Date = calendar.dates[position]
        calendar.viewManager!!.bindDataToCalendarView(holder, date, position, position == calendar.selectedPosition)
        // Taps select through this listener, not the library's SelectionTracker, so long-press
        // selection is absent.
        holder.itemView.setOnClickListener { calendar.select(holder.adapterPosition) }
    }
}
