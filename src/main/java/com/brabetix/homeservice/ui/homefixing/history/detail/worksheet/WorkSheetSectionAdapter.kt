/*
 * Supplies one titled section of worksheets to a sectioned RecyclerView. The header view holder
 * shows the section title through TitleViewHolder. Each content row is a WorkSheetViewHolder bound
 * to the list entry at its position, and row taps are forwarded to itemClick.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.WorksheetsList
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class WorkSheetSectionAdapter(val title: String, val mData: List<WorksheetsList>, val itemClick: (String) -> Unit)
    : StatelessSection(SectionParameters.Builder(R.layout.homefixing_history_worksheet_list).headerResourceId(R.layout.view_mailbox_date).build()) {

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    /**
     * The content row count equals the size of mData, so every position passed to
     * onBindItemViewHolder is a valid index into mData.
     */
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return WorkSheetViewHolder(view, itemClick)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkSheetViewHolder) {
            holder.bind(mData[position])
        }
    }
}
