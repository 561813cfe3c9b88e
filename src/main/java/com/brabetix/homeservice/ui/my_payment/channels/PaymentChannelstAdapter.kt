/*
 * Supplies one section of a sectioned RecyclerView. It has a header row with the section title and
 * one row per entry in mData, built from the payment_channel and view_mailbox_date layouts. The
 * item count follows mData, and every item holder gets the same click callback.
 */
package com.brabetix.homeservice.ui.my_payment.channels

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.Channels
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class PaymentChannelstAdapter (val title: String, var mData: List<Channels>, val itemClick: (Channels) -> Unit)
    : StatelessSection(SectionParameters.Builder(R.layout.payment_channel).headerResourceId(R.layout.view_mailbox_date).build()) {

    fun setData(data: List<Channels>){
        // A section cannot redraw the list; the adapter holding it needs a refresh from outside.
        mData = data
    }

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return PaymentChannelsViewHolder(view, itemClick)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        when(holder){
            is TitleViewHolder -> {
                // Every digit is stripped from the title before display, so "Card 24 Pay" becomes
                // "Card  Pay" with the spaces left in place.
                holder.bind(title.replace("[0-9]".toRegex(), ""))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when(holder){
            is PaymentChannelsViewHolder -> {
                // position is the index within this section, so it maps straight into mData.
                holder.bind(mData[position])
            }
        }
    }
}
