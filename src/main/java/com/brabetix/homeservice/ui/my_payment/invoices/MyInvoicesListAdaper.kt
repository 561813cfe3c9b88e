/*
 * Makes one section of a sectioned RecyclerView for invoices: a header bound to the given title,
 * then one payment card for each entry in mData. The sectioned adapter library sizes the section
 * from getContentItemsTotal, inflates the two layouts given in the constructor, asks the factory
 * methods for holders and then calls the bind methods.
 */
package com.brabetix.homeservice.ui.my_payment.invoices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MyInvoicesListAdaper(val title: String, val mData: List<MyInvoices>, val itemClick: (MyInvoices)->Unit) :
        StatelessSection(SectionParameters.Builder(R.layout.payment_card_list).headerResourceId(R.layout.view_mailbox_date).build()) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if(holder is TitleViewHolder){
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return MyInvoicesViewHolder(view, itemClick)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MyInvoicesViewHolder){
            // position counts from zero within this section, so it indexes mData directly.
            holder.bind(mData[position])
        }
    }
}
