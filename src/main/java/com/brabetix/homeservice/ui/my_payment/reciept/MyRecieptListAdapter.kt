/*
 * One day section of the receipt list. The header shows the day title through TitleViewHolder, and
 * each row is a MyReceiptViewHolder bound to one receipt and given the same click callback.
 */
package com.brabetix.homeservice.ui.my_payment.reciept

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.MyReciept
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * Rows use payment_card_list and the header uses view_mailbox_date. mData holds this section's
 * receipts in display order.
 */
class MyRecieptListAdapter(val title: String, val mData: MutableList<MyReciept>, val itemClick: (MyReciept) -> Unit) : StatelessSection(SectionParameters.Builder(R.layout.payment_card_list).headerResourceId(R.layout.view_mailbox_date).build()) {


    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    /**
     * Only a TitleViewHolder is bound; any other holder type is left as it is.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is TitleViewHolder -> holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return MyReceiptViewHolder(view, itemClick)
    }

    /**
     * The position counts from zero within this section, so it indexes mData directly, from 0 to
     * mData.size - 1.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyReceiptViewHolder -> holder.bind(mData[position])
        }
    }

}
