/*
 * Binds one schedule into a history card. It colours the status label from the raw status, fills
 * in the task, subtask, icon and home-fixing id, and sends the schedule to itemClick when the
 * card's root layout is tapped.
 */
package com.brabetix.homeservice.ui.homefixing.history

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Schedules

class HomefixingHistoryViewHolder(val view: View, val itemClick: (Schedules) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(schedule: Schedules) {
        val iconStatus = view.findViewById<TextView>(R.id.status_home_fix)
        // Status matching ignores case, so "waiting" and "WAITING" take the same branch. A status
        // that matches no branch leaves the label's text colour as it already was.
        when {
            // WAITING, WAITING_ESTIMATE, PAID and INPROGRESS all use the in-progress colour, and
            // WAITING_PAYMENT and FIXED share the waiting-process colour.
            schedule.status.equals("WAITING", true)
                    || schedule.status.equals("WAITING_ESTIMATE", true)
                    || schedule.status.equals("PAID", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_inprogress))
            schedule.status.equals("INPROGRESS", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_inprogress))
            schedule.status.equals("WAITING_PAYMENT", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_waiting_process))
            schedule.status.equals("FIXED", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_waiting_process))
            // COMPLETED and WAITING_SURVEY use the done colour, and CANCELED and DISAPPROVED both
            // use the reject colour.
            schedule.status.equals("COMPLETED", true)
                    || schedule.status.equals("WAITING_SURVEY", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_done))
            schedule.status.equals("CANCELED", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_reject))
            schedule.status.equals("DISAPPROVED", true) ->
                iconStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_reject))
        }
        // The label text comes from statusDisplay, so the raw status only picks the colour.
        iconStatus.text = schedule.statusDisplay

        view.findViewById<TextView>(R.id.textTitle).text = schedule.task
        // When subTask is null the subtitle is cleared, so a recycled row does not keep an earlier
        // item's subtitle.
        view.findViewById<TextView>(R.id.textSubtitle).text = schedule.subTask ?: ""
        Glide.with(view).load(schedule.iconUrl).into(view.findViewById<ImageView>(R.id.imageIcon))
        // The date view shows homeFixingId as text; for example, an id of 42 shows as "42".
        view.findViewById<TextView>(R.id.textDate).text = schedule.homeFixingId.toString()

        // The listener is set again on each bind, so a tap always passes the schedule most
        // recently bound to this holder.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            itemClick.invoke(schedule)
        }
    }
}
