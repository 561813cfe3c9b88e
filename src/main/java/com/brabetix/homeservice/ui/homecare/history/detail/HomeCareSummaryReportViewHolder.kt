/*
 * Fills the summary card for the whole record. It sets the type name, detail and status, and
 * formats the created, accepted and updated dates as "yyyy.MM.dd", or "-" when a date is missing.
 * The remark and the cancel reason each go to a text view with its own title view through
 * `showTextOrHideIfNull`. The card background takes its colour from the record's status colour
 * string.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.showTextOrHideIfNull

class HomeCareSummaryReportViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    fun bind(data: HomeCareHistory) {
        data.apply {
            view.findViewById<TextView>(R.id.SummaryReportTitle).text = typeName
            view.findViewById<TextView>(R.id.SummaryReportName).text = detail
            view.findViewById<TextView>(R.id.SummaryReportStatus).text = statusName
            view.findViewById<TextView>(R.id.SummaryReportDate).text = createdDate?.report("yyyy.MM.dd") ?: "-"
            view.findViewById<TextView>(R.id.SummaryReportAcceptedDate).text = acceptedDate?.report("yyyy.MM.dd") ?: "-"
            view.findViewById<TextView>(R.id.SummaryReportUpdatedDate).text = updatedDate?.report("yyyy.MM.dd") ?: "-"
            showTextOrHideIfNull(remark, view.findViewById(R.id.textRemark), view.findViewById(R.id.titleRemark))
            showTextOrHideIfNull(reasonCancel, view.findViewById(R.id.textReason), view.findViewById(R.id.titleReason))
            // The same `statusBgColor` string also colours the status text on every report card,
            // so the summary card and the sub-item cards share one status colour.
            view.findViewById<CardView>(R.id.Card).setCardBackgroundColor(Color.parseColor(statusBgColor))
        }
    }
}
