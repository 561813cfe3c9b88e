/*
 * Fills one history card from a BookedHistory. The status code, compared without regard to case,
 * picks the status text color, while the visible fields take statusDisplay, task, subTask, the
 * icon that Glide loads from iconUrl, and homeFixingId. The holder keeps the row view and
 * itemClick from construction, and bind may run many times on the same view as rows are recycled.
 */
package com.brabetix.homeservice.ui.homefixing.appointment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.BookedHistory
import kotlinx.android.synthetic.main.homefixing_history_card_list.view.*

class  HomefixingBookedHistoryViewHolder (
        val view: View,
        val itemClick: (BookedHistory) -> Unit
) : RecyclerView.ViewHolder(view)  {

    fun bind(bookedHistory: BookedHistory) {
        with(view) {
          // The first matching branch wins, and a status matching none sets no color, so the text
          // keeps the color the view already had, possibly from an earlier entry. WAITING,
          // WAITING_ESTIMATE, PAID and INPROGRESS all get the in-progress color, and "paid" also
          // matches.
          if (bookedHistory.status.equals("WAITING", true) ||
                            bookedHistory.status.equals("WAITING_ESTIMATE", true) ||
                            bookedHistory.status.equals("PAID", true)) {
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
            } else if (bookedHistory.status.equals("INPROGRESS", true)) {
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
            } else if (bookedHistory.status.equals("WAITING_PAYMENT", true)) {
                    // WAITING_PAYMENT and FIXED share the waiting-process color, and CANCELED and
                    // DISAPPROVED below share the reject color.
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_waiting_process))
            } else if (bookedHistory.status.equals("FIXED", true)) {
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_waiting_process))
            } else if (bookedHistory.status.equals("COMPLETED", true) ||
                    bookedHistory.status.equals("WAITING_SURVEY", true)) {
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_done))
            } else if (bookedHistory.status.equals("CANCELED", true)){
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_reject))
            } else if (bookedHistory.status.equals("DISAPPROVED", true)) {
                    status_home_fix.setTextColor(resources.getColor(R.color.color_homefixing_reject))
            }

            status_home_fix.text = bookedHistory.statusDisplay


             textTitle.text = bookedHistory.task;

                // A null subTask clears textSubtitle, so a recycled view does not keep
                // the subtitle of an earlier entry.
                if(bookedHistory.subTask != null) {
                     textSubtitle.text = bookedHistory.subTask;
                } else {
                     textSubtitle.text = "";
                }

            val icon =  bookedHistory.iconUrl;
            val userImageView = view.findViewById<View>(R.id.imageIcon) as ImageView
            // Inside with(view), this is the row View, so Glide ties the load to that view.
            Glide.with(this).load(icon).into(userImageView)

            textDate.text =  bookedHistory.homeFixingId.toString();
        }
    }
}
