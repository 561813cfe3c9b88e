/*
 * Supplies one titled section of schedules to a sectioned RecyclerView. The header shows the title
 * through TitleViewHolder, and each content row is a HomefixingHistoryViewHolder bound to the
 * schedule at the same position in mData, which passes clicks on to itemClick.
 */
package com.brabetix.homeservice.ui.homefixing.history

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Schedules
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * Both layout ids are fixed in the constructor, so every section built from this class uses the
 * same card and header layouts.
 */
class HomefixingHistorySectionAdapter constructor(val title: String, val mData: List<Schedules>, val itemClick: (Schedules) -> Unit) : StatelessSection(SectionParameters.Builder(R.layout.homefixing_history_card_list)
        .headerResourceId(R.layout.view_mailbox_date)
        .build()) {

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    /**
     * The row count equals mData.size, so the position given to onBindItemViewHolder runs from 0
     * to size - 1.
     */
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return HomefixingHistoryViewHolder(view, itemClick)
    }

    /**
     * The type check skips binding when the library passes a null holder or one of another class.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if(holder is HomefixingHistoryViewHolder) {
            holder.bind(mData[position])
        }
    }

}
