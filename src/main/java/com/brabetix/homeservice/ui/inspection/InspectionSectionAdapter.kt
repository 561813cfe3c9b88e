/*
 * Supplies one titled section of inspections to a sectioned RecyclerView adapter. The header row
 * binds the title through TitleViewHolder, and each content row binds one entry of mData through
 * InspectionViewHolder. The row count equals the list size, so the position passed to
 * onBindItemViewHolder indexes mData directly.
 */
package com.brabetix.homeservice.ui.inspection

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Inspection
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class InspectionSectionAdapter(val title: String,
                               val mData: List<Inspection>,
                               val itemClick: (id: String) -> Unit) : StatelessSection(SectionParameters.Builder(R.layout.view_inspection)
        .headerResourceId(R.layout.view_title)
        .build()) {

    override fun getContentItemsTotal(): Int = mData.size

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = TitleViewHolder(view)

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? TitleViewHolder)?.let {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = InspectionViewHolder(view, itemClick)

    /**
     * The safe cast skips binding, rather than throwing, when the library hands over a holder of
     * another type.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? InspectionViewHolder)?.let {
            holder.bind(mData[position])
        }
    }
}
