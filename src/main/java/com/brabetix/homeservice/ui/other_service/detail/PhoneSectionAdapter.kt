/*
 * Renders one directory group in the sectioned list as a header with the group title and one card
 * per contact. The header uses the shared title holder, and the items use PhoneViewHolder. Each
 * item holder gets the click callback, so a tapped card reports its DirectoriesItem back to the
 * fragment.
 */
package com.brabetix.homeservice.ui.other_service.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.DirectoriesItem
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * title is the sort key built in DirectoryFragment, and every digit is stripped when shown, so
 * "3Fire 24" displays as "Fire ".
 */
class PhoneSectionAdapter(val title: String,
                          val mData: List<DirectoriesItem>,
                          val itemClick: (DirectoriesItem) -> Unit)
    : StatelessSection(SectionParameters.Builder(R.layout.view_otherservice_card)
        .headerResourceId(R.layout.view_mailbox_date).build()) {

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is TitleViewHolder) {
            // The section key starts with the order number; digits are dropped for display
            holder.bind(title.replace(Regex("[0-9]"), ""))
        }
    }

    /**
     * One row per directory item, so an empty list gives a header with no rows.
     */
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return PhoneViewHolder(view, itemClick)
    }

    /**
     * position counts from the start of this section, so it indexes mData directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is PhoneViewHolder) {
            holder.bind(mData[position])
        }
    }

}
