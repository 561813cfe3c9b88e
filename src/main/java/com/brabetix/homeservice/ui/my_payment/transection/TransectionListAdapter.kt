/*
 * Describes one titled section of a sectioned RecyclerView of wallet transactions. The section
 * library inflates the item and header layouts given to the builder and asks this class for
 * holders. It then calls the bind methods, so the header shows the title and each row shows one
 * transaction.
 */
package com.brabetix.homeservice.ui.my_payment.transection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.MyWalletTransection
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class TransectionListAdapter(val title : String, val mData: List<MyWalletTransection>, val itemClick: (MyWalletTransection) -> Unit) :
        StatelessSection(SectionParameters.Builder(R.layout.payment_transection_list)
                .headerResourceId(R.layout.view_mailbox_date)
                .build()){

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return TransectionViewHolder(view, itemClick)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    /**
     * Any other holder type is left unbound.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    /**
     * The position is counted within this section's items, so it indexes mData directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TransectionViewHolder) {
            holder.bind(mData[position])
        }
    }
}
