/*
 * Backs the service menu grid: setData replaces the whole item list and redraws every row. Each
 * bound card shows the item's trimmed name and icon and reports taps through the callback given to
 * the adapter.
 */
package com.brabetix.homeservice.ui.other_service.otherservice

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.OtherServiceItem
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.glide.loadCache

class OtherServiceTypeAdapter(val onItemClicked: (OtherServiceItem) -> Unit) : RecyclerView.Adapter<OtherServiceTypeAdapter.ViewHolder>() {

    val items = mutableListOf<OtherServiceItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_otherservice_card), onItemClicked)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Clears before copying, so repeated calls never accumulate items; notifyDataSetChanged is
     * needed because the list is changed in place.
     */
    fun setData(newItems: List<OtherServiceItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: android.view.View, val onItemClicked: (OtherServiceItem) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(menu: OtherServiceItem) {
            view.findViewById<TextView>(R.id.textTitle).text = menu.displayName.trim()
            view.findViewById<TextView>(R.id.textDescription).hide()

            // A null icon URL is replaced with an empty string before it goes to loadCache.
            val imageIcon: String = menu.iconUrl ?: ""

            Glide.with(view).loadCache(imageIcon, view.findViewById<ImageView>(R.id.imageIcon))

            // The listener is set again on every bind, so a recycled card reports the item it
            // currently shows.
            view.findViewById<LinearLayout>(R.id.layoutClickable).setOnClickListener {
                onItemClicked.invoke(menu)
            }
        }
    }


}
