/*
 * Binds forum topics to rows that show a title, a pin marker, an author line, a reply count and an
 * optional thumbnail. `ListAdapter` diffs updates by topic id and title. Each bind decides whether
 * to show the thumbnail and moves a guideline to match: 0.75 when an image is shown, 1 when none
 * is present. Tapping the clickable area passes that row's topic to `itemClick`.
 */
package com.brabetix.homeservice.ui.forum.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_community_topic_item.view.*

class TopicListAdapter(val itemClick: (Topic) -> Unit) :
    ListAdapter<Topic, TopicListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Topic>() {
        override fun areItemsTheSame(oldItem: Topic, newItem: Topic): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Topic, newItem: Topic): Boolean {
            // Only titles are compared, so a change in reply count, pin or image alone does not
            // rebind an existing row.
            return oldItem.title == newItem.title
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_community_topic_item), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(val view: View, val itemClick: (Topic) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(data: Topic) = with(view) {
            textTitle.text = data.title

            // `pin` is nullable, and null counts as not pinned.
            if (data.pin == true) {
                imagePin.show()
            } else {
                imagePin.hide()
            }

            textAuthor.text = "${context.getString(R.string.by)} ${data.user?.getSensorDisplayName()}"
            // A missing reply count is shown as "0".
            textComment.text = (data.numberOfReplies ?: 0).toString()

            // A direct `imageUrl` takes priority; the `images` list is checked only when it is
            // null.
            if (data.imageUrl != null) {
                imageAttach.show()
                // The guideline percent is a fraction of the parent, so 0.75 puts it three
                // quarters across.
                guideline.setGuidelinePercent(0.75f)
                Glide.with(context).loadCache(data.imageUrl ?: "", imageAttach)
            } else if (!data.images.isNullOrEmpty()) {
                // Only the first entry of `images` is used as the thumbnail.
                val imageUrl = data.images ?.getOrNull(0) ?.imageUrl
                if (imageUrl != null) {
                    imageAttach.show()
                    guideline.setGuidelinePercent(0.75f)
                    Glide.with(context).loadCache(imageUrl, imageAttach)
                }
            } else {
                imageAttach.hide()
                // At 1f the guideline sits at the far edge, giving the full width back to the
                // text.
                guideline.setGuidelinePercent(1f)
            }

            // Setting the listener on each bind makes it capture this bind's topic rather than one
            // from a recycled row.
            layoutClickable.setOnClickListener {
                itemClick.invoke(data)
            }
        }
    }
}
