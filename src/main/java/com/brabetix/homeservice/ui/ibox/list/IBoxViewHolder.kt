/*
 * Fills a reused summary-card row with one iBox entry: a labelled reference number, the name, the
 * formatted creation time and a fixed locker icon.
 */
package com.brabetix.homeservice.ui.ibox.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.IBoxItem
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportTime
import kotlinx.android.synthetic.main.view_summary_card.view.*

class IBoxViewHolder(val view: View, val itemClick: ((IBoxItem) -> Unit)? = null) : RecyclerView.ViewHolder(view) {

    fun bind(data: IBoxItem) {
        view.textType.text = "${view.context.getString(R.string.ibox_number)}: ${data.referenceId}"
        view.textTitle.text = data.fullname
        view.textSubtitle.text = data._createdAt?.reportTime().toString()
        view.imageIcon.setImageResource(R.drawable.ic_locker)
        // For every row, the card's own date field is hidden and its root background is removed.
        view.textDate.hide()
        view.root.background = null
    }
}
