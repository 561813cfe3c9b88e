/*
 * Describes one date section of the sectioned list. The section header uses the date header layout
 * and is bound with the title through TitleViewHolder. Each MailBox gets a summary card row bound
 * through MailBoxHistoryViewHolder, which receives the click callback.
 */
package com.brabetix.homeservice.ui.mailbox.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MailBoxHistorySectionAdapter(
        val title: String,
        val mData: List<MailBox>,
        val itemClick: (MailBox) -> Unit

) : StatelessSection(SectionParameters.Builder(R.layout.view_summary_card)
        .headerResourceId(R.layout.view_mailbox_date)
        .build()) {

    /**
     * The row count comes only from mData; the library adds the header on top of it.
     */
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // Any holder of another type is left unbound.
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return MailBoxHistoryViewHolder(view, itemClick)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Position is relative to this section, so it indexes mData directly; for example, the
        // first row under the header is position 0.
        if (holder is MailBoxHistoryViewHolder) holder.bind(mData.get(position))
    }

}
