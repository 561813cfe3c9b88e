/*
 * Shows ContactService entries as cards in a RecyclerView and passes a tap on a card to the
 * onItemClicked callback given to the constructor. setData replaces the backing list and asks for
 * a full redraw, onCreateViewHolder inflates a card and hands each holder the same callback, and
 * bind fills that card from one entry.
 */
package com.brabetix.homeservice.ui.other_service.detail.contact

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.ContactService
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_otherservice_card.view.*

class ContactAdapter(val onItemClicked: (ContactService) -> Unit): RecyclerView.Adapter<ContactAdapter.ViewHolder>() {

    val items: MutableList<ContactService> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_otherservice_card), onItemClicked)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // Clears the list and then copies the given entries in, so later changes to newItems do not
    // show up here; an empty list leaves zero rows.
    fun setData(newItems: ArrayList<ContactService>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View, val onItemClicked: (ContactService) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(menu: ContactService) {
            with(view) {
                imageIcon.hide()

                // The comparison ignores case, so "phone" also gets the phone icon and no title;
                // any other code shows its display name as the title.
                if (menu.contactTypeCode.equals("PHONE", true)) {
                    textTitle.hide()
                    view.phoneIcon.show()
                } else {
                    textTitle.text = menu.contactTypeDisplayName
                    textTitle.show()
                    view.phoneIcon.hide()
                }
                textDescription.text = menu.displayName
                // The listener is set again on every bind, so a recycled holder reports the entry
                // it shows now.
                layoutClickable.setOnClickListener { onItemClicked(menu) }
            }
        }
    }
}
