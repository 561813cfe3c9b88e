/*
 * Renders a topic thread as one list that mixes the Topic, its Reply items and TitleSection
 * headers, choosing a view holder for each item by its runtime class. ListAdapter diffing matches
 * items by id and treats them as unchanged while updatedAt stays equal. The five callbacks go
 * unchanged to the topic and reply holders, and onBindViewHolder casts each item to the type its
 * holder expects.
 */
package com.brabetix.homeservice.ui.forum.topic

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Content
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.TitleSection
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import com.brabetix.homeservice.ui.forum.topic.viewholder.ReplyViewHolder
import com.brabetix.homeservice.ui.forum.topic.viewholder.TopicViewHolder
import com.brabetix.homeservice.util.inflate

class TopicAdapter(
        val onImageClick: (String) -> Unit,
        val onLinkClicked: (String) -> Unit,
        val onEdited: (Content) -> Unit,
        val onDelete: (Content) -> Unit,
        val onChatRequested: (User) -> Unit
) : ListAdapter<Content, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Content>() {
    /**
     * Identity is the id alone, so two items with the same id count as one even when their classes
     * differ.
     */
    override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only updatedAt is compared, so a change in any other field that leaves updatedAt equal is
     * not rebound.
     */
    override fun areContentsTheSame(oldItem: Content, newItem: Content): Boolean {
        return oldItem.updatedAt == newItem.updatedAt
    }

}) {

    // The three view-type values must stay distinct from each other and from -1, because
    // getItemViewType and onCreateViewHolder both match on them.
    var TOPIC = 0
        private set
    val REPLY = 1
    val TITLE = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A type of -1, from an unrecognised item class, gets a bare empty View, and
        // onBindViewHolder matches no branch for it.
        return when (viewType) {
            // Topic and reply holders inflate the same layout and take the same callbacks; only
            // the holder class differs.
            TOPIC -> TopicViewHolder(parent.inflate(R.layout.view_community_topic_content), onImageClick, onLinkClicked, onEdited, onDelete, onChatRequested)
            REPLY -> ReplyViewHolder(parent.inflate(R.layout.view_community_topic_content), onImageClick, onLinkClicked, onEdited, onDelete, onChatRequested)
            // Section headers use the bold subhead style in textDark.
            TITLE -> TitleViewHolder(
                parent.inflate(R.layout.view_title),
                R.style.TextAppearance_AppTheme_Subhead_Bold,
                ContextCompat.getColor(parent.context, R.color.textDark),
                16,
                16
            )
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder's class picks the cast, and that class came from the same item's class in
        // getItemViewType, so the casts line up.
        if (holder is TopicViewHolder) {
            (getItem(position) as Topic).apply {
                holder.bind(this)
            }

        } else if (holder is ReplyViewHolder) {
            (getItem(position) as Reply).apply {
                holder.bind(this)
            }
        }
        else if(holder is TitleViewHolder){
            (getItem(position) as TitleSection).apply {
                // A null title binds as an empty string.
                holder.bind(this.title ?: "")
            }
        }
    }

    // For example, items [Topic, TitleSection, Reply] give types 0, 2, 1.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) ) {
            is Topic -> TOPIC
            is Reply -> REPLY
            is TitleSection -> TITLE
            else -> -1
        }
    }

}
