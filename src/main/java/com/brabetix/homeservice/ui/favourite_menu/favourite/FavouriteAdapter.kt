/*
 * Shows a list of DynamicMenu entries as cards and reports a tapped entry through the constructor
 * callback. The adapter owns the items list. setData replaces its whole content and redraws every
 * row. onCreateViewHolder hands the same callback to each ViewHolder, whose bind fills the title
 * and icon, hides the description and wires the click.
 */
package com.brabetix.homeservice.ui.favourite_menu.favourite

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.glide.loadCache
import kotlinx.android.synthetic.main.view_otherservice_card.view.*

class FavouriteAdapter(val onItemClicked: (DynamicMenu) -> Unit) : RecyclerView.Adapter<FavouriteAdapter.ViewHolder>() {

    val items: MutableList<DynamicMenu> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_otherservice_card), onItemClicked)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // Clears before adding, so the list ends up holding only newItems; an empty list leaves the
    // adapter with no rows.
    fun setData(newItems: List<DynamicMenu>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View, val onItemClicked: (DynamicMenu) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(menu: DynamicMenu) = with(view) {
            textTitle.text = menu.title
            textDescription.hide()
            // A null icon is passed on as an empty string rather than null.
            Glide.with(this).loadCache(menu.icon ?: "", imageIcon)
            layoutClickable.animation = AnimationUtils.loadAnimation(context, R.anim.shake)
            layoutClickable.setOnClickListener { onItemClicked(menu) }
        }
    }
}
