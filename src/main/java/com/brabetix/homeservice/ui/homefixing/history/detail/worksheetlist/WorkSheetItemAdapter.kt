/*
 * Supplies one section of a sectioned RecyclerView: a header row showing the given title, then one
 * row per worksheet item. The library calls the count, factory and bind overrides. Every row is a
 * WorkSheetItemViewHolder sharing the same click callback, which receives the tapped row's item.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.WorksheetItems
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * Item rows inflate homefixing_history_worksheet_list and the header inflates view_mailbox_date.
 * The list is only read here, so the row count always equals its size.
 */
class WorkSheetItemAdapter(val title: String,
                           val mData: List<WorksheetItems>,
                           val itemClick: (WorksheetItems) -> Unit)
    : StatelessSection(
        SectionParameters.Builder(R.layout.homefixing_history_worksheet_list)
                .headerResourceId(R.layout.view_mailbox_date).build()) {

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    /**
     * Header holders of any other type are left unbound.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return WorkSheetItemViewHolder(view, itemClick)
    }

    /**
     * position indexes mData directly, running from 0 to getContentItemsTotal minus 1.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is WorkSheetItemViewHolder) {
            holder.bind(mData[position])
        }
    }
}
