/*
 * Fills one sub-item report card. It sets the text fields and formats the opened and completed
 * dates as "dd.M.yyyy", or "-" when a date is missing. The status text is coloured from the
 * record's colour string. There are three attachment sections (before, during, after), and each
 * one is hidden when it has no attachments.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.util.report
import org.jetbrains.anko.textColor

class HomeCareReportViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    fun bind(color: String?, data: HomeCareHistory.HomeCareSubItem) {
        data.apply {
            view.findViewById<TextView>(R.id.detail).text = detail
            view.findViewById<TextView>(R.id.detailType).text = detailType
            view.findViewById<TextView>(R.id.detailItem).text = detailItem
            view.findViewById<TextView>(R.id.statusName).text = statusName
            view.findViewById<TextView>(R.id.openedAt).text = openedDate?.report("dd.M.yyyy") ?: "-"
            view.findViewById<TextView>(R.id.completedAt).text = completedDate?.report("dd.M.yyyy") ?: "-"
            // `Color.parseColor` accepts strings such as "#RRGGBB". A null colour skips this step.
            color?.let { 
                view.findViewById<TextView>(R.id.statusName).textColor = Color.parseColor(it)
            }
        }

        // A null attachment list counts as empty, so its title and thumbnails are hidden.
        setAttachment(data.attachmentsBefore?:mutableListOf(), view.findViewById(R.id.beforeTitle), view.findViewById(R.id.beforeList))
        setAttachment(data.attachmentsDuring?:mutableListOf(), view.findViewById(R.id.duringTitle), view.findViewById(R.id.duringList))
        setAttachment(data.attachmentsAfter?:mutableListOf(), view.findViewById(R.id.afterTitle), view.findViewById(R.id.afterList))
    }

    private fun setAttachment(attachments: List<HomeCareHistory.Attachment>, title: TextView, thumbnails: RecyclerView) {
        if(attachments.isEmpty()) {
            title.visibility = View.GONE
            thumbnails.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            thumbnails.visibility = View.VISIBLE
            (thumbnails.adapter as HomeCareHistorySubItemAttachmentAdapter).apply {
                // A missing URL becomes "", so the thumbnail positions stay in line with the
                // attachment list.
                mData = attachments.map { it.url ?: "" }
                notifyDataSetChanged()
            }
        }
    }
}
