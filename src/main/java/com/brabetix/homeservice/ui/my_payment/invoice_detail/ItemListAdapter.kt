/*
 * Renders invoice items as one section of a SectionedRecyclerViewAdapter. The section inflates
 * view_title_extend as its header, bound to title through TitleViewHolder. It inflates
 * payment_item for each entry of mData, bound through ItemViewHolder, which also receives
 * itemClick. InvoiceDetailActivity creates it with an empty title and a click handler that does
 * nothing.
 */
package com.brabetix.homeservice.ui.my_payment.invoice_detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.InvoiceItem
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class ItemListAdapter(
    val title: String,
    val mData: List<InvoiceItem>,
    val itemClick: (InvoiceItem) -> Unit
) : StatelessSection(SectionParameters.Builder(R.layout.payment_item)
    .headerResourceId(R.layout.view_title_extend)
    .build()) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view,itemClick)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? TitleViewHolder)?.bind(title)
    }

    /**
     * position counts from zero within this section's items, so it indexes mData directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bind(mData[position])
    }
}
