/*
 * Binds a Topic into the item layout through setters inherited from ContentViewHolder. Unlike
 * ReplyViewHolder it sets the title and can pass several images. It is open so other holders can
 * extend it.
 */
package com.brabetix.homeservice.ui.forum.topic.viewholder

import android.view.View

import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.User

open class TopicViewHolder(override val view: View, override val onImageClick: (String) -> Unit, override val onLinkClicked: (String) -> Unit,
                           override val onEdited: (Topic) -> Unit, override val onDelete: (Topic) -> Unit,
                           override val onChatRequested: (User) -> Unit)
    : ContentViewHolder<Topic>(view, onImageClick, onLinkClicked, onEdited, onDelete, onChatRequested) {
    fun bind(data: Topic) = view.run {
        setTitle(data.title)
        setAuthor(data.user?.getSensorDisplayName())
        setContent(data.content)

        // A non-null list takes priority over imageUrl; mapNotNull drops entries with no URL, so
        // three images where one URL is null pass two URLs, and an empty list passes none.
        if (data.images != null) setImages(data.images?.mapNotNull { it.imageUrl })
        else setImage(data.imageUrl)

        setTime(data.createdAt)
        setYoutube(data.youtubeUrl)
        setMenu(data, data.canEdit ?: false, data.canDelete ?: false)
        shouldShowChatButton(data)
    }
}
