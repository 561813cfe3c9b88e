/*
 * Describes one titled section of a sectioned RecyclerView: a header row bound with the title,
 * then one summary-card row for each entry of mData. The library asks this section for its item
 * count and view holders, then calls the bind methods with positions counted inside the section.
 */
package com.brabetix.homeservice.ui.ibox.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.IBoxItem
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class IBoxSectionAdapter(val title: String, val mData: List<IBoxItem>, val itemClick: ((IBoxItem) -> Unit)? = null): StatelessSection(
    SectionParameters.Builder(R.layout.view_summary_card)
        .headerResourceId(R.layout.view_mailbox_date)
        .build()) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if(holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return IBoxViewHolder(view, itemClick)
    }

    /**
     * position counts from zero within this section, so it indexes mData directly and stays below
     * the size that getContentItemsTotal reports.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is IBoxViewHolder) {
            holder.bind(mData[position])
        }
    }
}
