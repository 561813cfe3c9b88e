/*
 * Binds a Reply into the shared item layout through setters inherited from ContentViewHolder,
 * handing all callbacks straight to that base class. bind hides the title view and passes at most
 * one image, so a reply shows author, content, time, video, menu and chat button but no title.
 */
package com.brabetix.homeservice.ui.forum.topic.viewholder

import android.view.View
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.util.hide

class ReplyViewHolder(override val view: View, override val onImageClick: (String) -> Unit, override val onLinkClicked: (String) -> Unit,
                      override val onEdited: (Reply) -> Unit, override val onDelete: (Reply) -> Unit,
                      override val onChatRequested: (User) -> Unit)
        : ContentViewHolder<Reply>(view, onImageClick, onLinkClicked, onEdited, onDelete, onChatRequested) {

    fun bind(data: Reply) = view.run {
        findViewById<TextView>(R.id.textTitle).hide()
        setAuthor(data.user?.getSensorDisplayName())
        setContent(data.content)

        // A non-null images list wins even when empty: only its first entry's imageUrl is used, so
        // images = [] gives setImage(null) and the reply's own imageUrl is ignored.
        if (data.images != null) setImage(data.images?.getOrNull(0)?.imageUrl)
        else setImage(data.imageUrl)

        setTime(data.createdAt)
        setYoutube(data.youtubeUrl)
        // Null permission flags count as false, so edit or delete is offered only when the flag is
        // true.
        setMenu(data, data.canEdit ?: false, data.canDelete ?: false)
        shouldShowChatButton(data)
    }

}
