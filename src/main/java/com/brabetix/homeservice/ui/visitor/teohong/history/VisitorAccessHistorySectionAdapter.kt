/*
 * Renders one date group of the history list as a section of the sectioned adapter: a
 * view_mailbox_date header showing the title, followed by one view_summary_card row per entry. The
 * section reports its size from mData and creates TitleViewHolder and
 * VisitorAccessHistoryViewHolder instances. It binds the header to the title and each row to the
 * entry at the given position, and hands itemClick to every row holder.
 */
package com.brabetix.homeservice.ui.visitor.teohong.history

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessHistory
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class VisitorAccessHistorySectionAdapter(val title: String, val mData: List<VisitorAccessHistory>, val itemClick: (VisitorAccessHistory) -> Unit): StatelessSection(
    SectionParameters.Builder(R.layout.view_summary_card)
        .headerResourceId(R.layout.view_mailbox_date)
        .build()) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return VisitorAccessHistoryViewHolder(view, itemClick)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is VisitorAccessHistoryViewHolder) {
            // Position indexes mData directly, which holds as long as it stays below
            // getContentItemsTotal().
            holder.bind(mData[position])
        }
    }
}
