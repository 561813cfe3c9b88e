/*
 * Supplies one section to the sectioned RecyclerView adapter library: a header built from
 * view_mailbox_date and one card per BookedHistory in mData, laid out with
 * homefixing_history_card_list. The library calls getContentItemsTotal to size the section, then
 * the holder factories and bind methods, and each card holder receives itemClick.
 */
package com.brabetix.homeservice.ui.homefixing.appointment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class HomefixingBookedHistorySectionAdapter(val mData: List<BookedHistory>, val itemClick: (BookedHistory) -> Unit):
        StatelessSection(
                SectionParameters.Builder(R.layout.homefixing_history_card_list)
                        .headerResourceId(R.layout.view_mailbox_date)
                        .build()
        ) {

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // Holders of any other type are skipped without binding.
        when (holder) {
            is TitleViewHolder -> {
                holder.bind("")
            }
        }
    }

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return HomefixingBookedHistoryViewHolder(view, itemClick)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is HomefixingBookedHistoryViewHolder -> {
                // The library passes a position relative to this section, from zero to one less
                // than mData.size.
                holder.bind(mData[position])
            }
        }
    }
}
