/*
 * Shows tags as a row of buttons and keeps one selected position shared by all rows. Each bind
 * sets a button's label and optional icon, wires its click and marks it selected only when its
 * position equals `selectedPosition`. A click forwards the tag to `itemClick`, stores the position
 * and rebinds every row, so the previously selected button loses its selected look. `ListAdapter`
 * diffs list updates by tag id and name.
 */
package com.brabetix.homeservice.ui.forum.home

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.px
import kotlinx.android.synthetic.main.view_tag_button.view.*

class TagListAdapter(val itemClick: (Tag) -> Unit) : ListAdapter<Tag, TagListAdapter.ViewHolder>(object :
    DiffUtil.ItemCallback<Tag>() {
    override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem.id == newItem.id
    }

    // Only names are compared, so a tag that changes its icon or locale name but keeps its name is
    // not rebound.
    override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem.name == newItem.name
    }
}) {
    // -1 means no tag has been selected yet
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_tag_button), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
        // The click listener is set again on each bind, replacing the listener left on a recycled
        // button.
        holder.view.buttonTag.setOnClickListener {
            val tag = getItem(position)

            itemClick.invoke(tag)

            selectedPosition = position
            // A full rebind is needed because each bind sets `isSelected` only for its own row, so
            // the old selection is cleared only when its row is bound again.
            notifyDataSetChanged()
        }
        // With `selectedPosition` 2, only row 2 is selected. The starting value of -1 matches no
        // row.
        holder.view.buttonTag.isSelected = position == selectedPosition
    }

    class ViewHolder(val view: View, val itemClick: (Tag) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(data: Tag) = with(view) {
            // The shared all tag shows a localized string instead of its `localeName`.
            if (data.id == Tag.allTag.id) {
                buttonTag.text = context.getString(R.string.all)
            } else {
                buttonTag.text = data.localeName
            }
            if (!data.iconUrl.isNullOrEmpty()) {
                // The icon is requested at 18.px square and placed at the start of the button
                // text.
                Glide.with(view).load(data.iconUrl).into(object : CustomTarget<Drawable>(18.px, 18.px) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        buttonTag.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
            } else {
                // Clearing the drawables stops a recycled button from keeping the previous tag's
                // icon.
                buttonTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }
}
