/*
 * Shows a list of BosMenu entries as rows with a title, a description and an icon loaded through
 * Glide. A tap on a row is handed to the callback given to the constructor. The whole list is
 * swapped at once through setData, which then redraws every row.
 */
package com.brabetix.homeservice.ui.bos.type

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.glide.loadCache

import kotlinx.android.synthetic.main.view_menu_extend.view.*

class BosTypeAdapter(val onItemClicked: (BosMenu) -> Unit) : RecyclerView.Adapter<BosTypeAdapter.ViewHolder>() {

    val items: MutableList<BosMenu> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_menu_extend), onItemClicked)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // Clears the held list, refills it from newItems and asks for a full redraw. An empty input
    // leaves an empty list.
    fun setData(newItems: List<BosMenu>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View, val onItemClicked: (BosMenu) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(bosMenu: BosMenu) {
            view.apply {
                textTitle.text = bosMenu.title
                textDescription.text = bosMenu.description
                Glide.with(this)
                        .loadCache(bosMenu.icon ?: "", imageIcon)

                // The listener captures this row's item, so when a recycled row is bound again its
                // listener is replaced and reports the new item.
                layoutClickable.setOnClickListener { onItemClicked(bosMenu) }
            }
        }

    }

}
