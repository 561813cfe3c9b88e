/*
 * Shows one room's selected hardware as a section of a sectioned RecyclerView: a header row bound
 * to the title, then one summary row per hardware entry. The section library asks
 * getContentItemsTotal for the row count and passes each row's position within this section to
 * onBindItemViewHolder, which indexes mData with it directly.
 */
package com.brabetix.homeservice.ui.homeupgrade.summary

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class HomeUpgradeSummarySectionAdapter(val title: String, val mData: List<HomeUpgradeHardware>) :
    StatelessSection(
        SectionParameters
            .Builder(R.layout.view_home_upgrade_summary_item)
            .headerResourceId(R.layout.view_title).build()
    ) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // Holders of any other type are left unbound.
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return HomeUpgradeSummaryViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is HomeUpgradeSummaryViewHolder) {
            val data = mData[position]
            holder.bind(data)
        }
    }
}
