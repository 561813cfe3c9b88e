/*
 * Fills one worksheet row. It first makes the background panel and arrow visible. It then tints
 * the border, background, status text and arrow by matching the status string, ignoring case.
 * Last, it writes the status label, title and appointment date, and sets the row tap to call
 * itemClick with the worksheet id. Views are looked up by id on each bind, and the click listener
 * is set again every time.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheet

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.WorksheetsList
import com.brabetix.homeservice.util.reportDMYShot

class WorkSheetViewHolder(val view: View, val itemClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(worksheet: WorksheetsList) {
        with(view) {

            // Sets the background panel and the arrow to visible on every bind, whatever state the
            // inflated or reused view was in.
            val layout = findViewById<RelativeLayout>(R.id.layBG)
            layout.visibility = View.VISIBLE
            val image = findViewById<ImageView>(R.id.imageNext)
            image.visibility = View.VISIBLE

            // Each comparison covers the whole string but ignores case, so "waiting" and "Waiting"
            // both take this branch. These five statuses all use the in-progress color.
            if (worksheet.status.equals("WAITING", true) ||
                    worksheet.status.equals("WS_WARRANTY_INPROGRESS", true) ||
                    worksheet.status.equals("WS_INPROGRESS", true) ||
                    worksheet.status.equals("WAITING_ESTIMATE", true) ||
                    worksheet.status.equals("PAID", true)) {

                findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
                findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
                findViewById<TextView>(R.id.status_home_fix).setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
                findViewById<ImageView>(R.id.imageNext).setColorFilter(resources.getColor(R.color.color_homefixing_inprogress))
            }
            else if (worksheet.status.equals("INPROGRESS", true) ||
                    worksheet.status.equals("FIXING", true) )
            {
                // INPROGRESS and FIXING get the same in-progress color as the branch above, on the
                // same four views.
                findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
                findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
                findViewById<TextView>(R.id.status_home_fix).setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
                findViewById<ImageView>(R.id.imageNext).setColorFilter(resources.getColor(R.color.color_homefixing_inprogress))
            }
            else if (worksheet.status.equals("FIXED", true)) {
                // FIXED is the only status that gets the waiting-process color.
                findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_waiting_process))
                findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_waiting_process))
                findViewById<TextView>(R.id.status_home_fix).setTextColor(resources.getColor(R.color.color_homefixing_waiting_process))
                findViewById<ImageView>(R.id.imageNext).setColorFilter(resources.getColor(R.color.color_homefixing_waiting_process))
            }
            else if (worksheet.status.equals("COMPLETED", true) ||
                    worksheet.status.equals("CANCELED_F5", true) ||
                    worksheet.status.equals("COMPLETED_F9", true) ||
                    worksheet.status.equals("WAITING_SURVEY", true)) {
                // COMPLETED, CANCELED_F5, COMPLETED_F9 and WAITING_SURVEY all use the done color.
                findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_done))
                findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_done))
                findViewById<TextView>(R.id.status_home_fix).setTextColor(resources.getColor(R.color.color_homefixing_done))
                findViewById<ImageView>(R.id.imageNext).setColorFilter(resources.getColor(R.color.color_homefixing_done))
            }
            else if (worksheet.status.equals("CANCELED", true) ||
                    worksheet.status.equals("DISAPPROVED", true)) {
                // The match is on the whole string, so CANCELED_F5 never lands here. It was
                // already taken by the done branch above.
                findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_reject))
                findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_reject))
                findViewById<TextView>(R.id.status_home_fix).setTextColor(resources.getColor(R.color.color_homefixing_reject))
                findViewById<ImageView>(R.id.imageNext).setColorFilter(resources.getColor(R.color.color_homefixing_reject))
            }

            // The label text comes from statusDisplay, while the color comes from the status code,
            // so the shown wording and the color are set independently.
            findViewById<TextView>(R.id.status_home_fix).text = worksheet.statusDisplay
            findViewById<TextView>(R.id.textTitle).text = worksheet.detail
            // The label and the date are joined by two spaces. reportDMYShot formats the date only
            // when _repairAppointmentDate is non-null.
            findViewById<TextView>(R.id.textSubtitle).text = resources.getString(R.string.appointment_date) + "  " + worksheet._repairAppointmentDate?.reportDMYShot()

            // The listener is replaced on each bind, so a recycled row reports the id of the
            // worksheet it currently shows.
            findViewById<RelativeLayout>(R.id.root).setOnClickListener {
                itemClick(worksheet.worksheetId)
            }

        }
    }
}
