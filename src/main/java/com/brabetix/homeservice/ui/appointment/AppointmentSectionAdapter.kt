/*
 * Describes one section of the sectioned list: a view_title header showing title, then one
 * view_summary_card row per Inspection in mData. The sectioned adapter asks getContentItemsTotal
 * for the row count, then uses the holder factories and bind methods below to build and fill the
 * rows.
 */
package com.brabetix.homeservice.ui.appointment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Inspection
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class AppointmentSectionAdapter(
    val title: String,
    val mData: List<Inspection>,
    val itemClick: (index: String) -> Unit
) : StatelessSection(
    SectionParameters.Builder(R.layout.view_summary_card)
        .headerResourceId(R.layout.view_title)
        .build()
) {
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // The type check skips any other holder type, leaving it unbound.
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return AppointmentViewHolder(view, itemClick)
    }

    /**
     * position here counts rows within this section only, so it indexes mData directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is AppointmentViewHolder) {
            holder.bind(mData[position])
        }
    }
}
