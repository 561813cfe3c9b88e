/*
 * Supplies one section of a sectioned RecyclerView list: a header that shows the section title,
 * then one card per phone directory group, built from the card and header layouts given to the
 * section parameters. The library calls the count, holder factory and bind methods in turn. Every
 * card holder gets the same click callback, so a tap on any number hands that number string back
 * to whoever built the section.
 */
package com.brabetix.homeservice.ui.phonedirectory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class PhoneDirectorySectionAdapter(val title: String,
                                   val mData: List<PhoneDirectoryGroup>,
                                   val itemClick: (phoneNumber: String) -> Unit) : StatelessSection(SectionParameters.Builder(R.layout.view_phone_directory_card)
        .headerResourceId(R.layout.view_mailbox_date)
        .build()) {

    /**
     * One card per group, so positions 0 to size-1 line up with the mData indices used in
     * onBindItemViewHolder.
     */
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // The type check means a holder of any other type is left unbound instead of failing a
        // cast.
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return PhoneDirectoryViewHolder(view, itemClick)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is PhoneDirectoryViewHolder) {
            holder.bind(mData[position])
        }
    }
}
