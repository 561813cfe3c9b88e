/*
 * Defines one titled section for the sectioned RecyclerView adapter library. It has a header
 * inflated from view_title_extend and bound to title, followed by one view_menu_card item per
 * DynamicMenu in mData. The library calls getContentItemsTotal to size the section, then the
 * holder factories and binders here to fill it. Item holders get the overlay resolved from a
 * resource id, a white background and the colorAccent accent.
 */
package com.brabetix.homeservice.ui.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class GridMenuSectionAdapter(
        val overlayColorRes: Int = R.color.colorSecondary,
        val title: String,
        var mData: List<DynamicMenu> = mutableListOf(),
        val itemClick: (Menu) -> Unit) : StatelessSection (
        SectionParameters.Builder(R.layout.view_menu_card)
                .headerResourceId(R.layout.view_title_extend)
                .build()
) {

    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        // The library has already inflated the header view; this only wraps it.
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return IconMenuViewHolder(
                ContextCompat.getColor(view.context, overlayColorRes),
                Color.WHITE,
                ContextCompat.getColor(view.context, R.color.colorAccent),
                view,
                itemClick
        )
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconMenuViewHolder) {
            // The position counts within this section, so 0 is the first item after the header and
            // indexes mData directly.
            holder.bind(mData[position])
        }
    }

    companion object {
        val NO_OVERLAY = 0
    }
}
