/*
 * Renders one day's mailbox items as a StatelessSection, with each item inflated from
 * view_mailbox_card. The item count is the size of mData. Each position is bound to the matching
 * MailBox by a MailBoxViewHolder, which passes taps to itemClick.
 */
package com.brabetix.homeservice.ui.mailbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.mailbox.MailBox
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MailBoxSectionAdapter(
    val title: String, val mData: List<MailBox>, val itemClick: (MailBox) -> Unit
) :
    StatelessSection(
        SectionParameters.Builder(R.layout.view_mailbox_card)
            .build()
    ) {


    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return MailBoxViewHolder(view, itemClick)
    }


    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is relative to this section, so it indexes mData directly.
        if (holder is MailBoxViewHolder) {
            holder.bind(mData[position])
        }
    }


}
