/*
 * Fills one view_summary_card row from an Inspection, showing a fixed home icon with the title and
 * subtitle. The status is written into textDate, but that view is then hidden, so it does not
 * appear on screen.
 */
package com.brabetix.homeservice.ui.appointment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Inspection
import com.brabetix.homeservice.util.hide
import kotlinx.android.synthetic.main.view_summary_card.view.*

class AppointmentViewHolder(
    val view: View,
    val itemClick: (index: String) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(inspection: Inspection) {
        view.imageIcon.setImageResource(R.drawable.ic_home)
        view.textDate.text = inspection.status
        view.textTitle.text = inspection.title
        view.textSubtitle.text = inspection.subTitle

        view.textDate.hide()
    }
}
