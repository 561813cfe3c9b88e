/*
 * Binds one contact card: it shows the item name, hides the description and icon, and passes taps
 * to the given callback.
 */
package com.brabetix.homeservice.ui.other_service.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.model.api.other_service.DirectoriesItem
import com.brabetix.homeservice.util.hide
import kotlinx.android.synthetic.main.view_otherservice_card.view.*

class PhoneViewHolder(val view: View, val itemClick: (DirectoriesItem) -> Unit) : RecyclerView.ViewHolder(view) {

    // The click listener is set again on each bind, so a recycled card reports the item it now
    // shows.
    fun bind(directoriesItem: DirectoriesItem) {
        view.textTitle.text = directoriesItem.name
        view.textDescription.hide()
        view.imageIcon.hide()
        view.layoutClickable.setOnClickListener { itemClick(directoriesItem) }
    }

}
