package com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.WorksheetItems
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.homefixing_history_worksheet_list.view.*

class WorkSheetItemViewHolder(val view: View,
                              val itemClick: (WorksheetItems) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(item: WorksheetItems) {

        // Rows are recycled, so every bind resets these views before setting item-specific ones.
        view.imageNext.show()
        view.textSubtitle.hide()
        view.textWorksheetStatus.hide()

        // Status matches ignore case. The status label is only shown for these two statuses, and
        // it is hidden above for all others, so a recycled row never keeps a previous item's label.
        if (item.status.equals("CANCELED", true) || item.status.equals("DISAPPROVED", true)) {
            view.textWorksheetStatus.show()
            view.textWorksheetStatus.text = "(" + item.statusDisplay + ")"
            view.textWorksheetStatus.setTextColor(view.resources.getColor(R.color.color_homefixing_reject))
        }
        view.status_home_fix.text = item.detailType
        view.textTitle.text = item.location
        // The listener is replaced on each bind so a recycled row reports its current item.
        view.root.setOnClickListener { itemClick.invoke(item) }
    }

}
