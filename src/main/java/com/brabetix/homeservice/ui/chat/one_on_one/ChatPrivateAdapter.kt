/*
 * Picks a row layout for each chat message. It compares the sender with the local user id and
 * checks whether the message is text, giving four cases. For example, an image sent by someone
 * else becomes PHOTO_OTHER. Any item that is not a ChatMessagePrivate falls back to MESSAGE_OTHER.
 */
package com.brabetix.homeservice.ui.chat.one_on_one

import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.ui.chat.ChatAdapter

open class ChatPrivateAdapter(val userId: String, override val onImageClicked: (url: String) -> Unit, override val onLinkClicked: (url: String) -> Unit): ChatAdapter(onImageClicked, onLinkClicked) {

    override fun getItemViewType(position: Int): Int {
        val message = mConversation[position]

        if(message is ChatMessagePrivate) {
            if (message.sender.userId == userId) {
                // Any type other than TYPE_TEXT is shown as a photo row.
                return if (message.type == ChatMessagePrivate.TYPE_TEXT) MESSAGE_ME else PHOTO_ME
            } else {
                return if (message.type == ChatMessagePrivate.TYPE_TEXT) MESSAGE_OTHER else PHOTO_OTHER
            }
        }

        return MESSAGE_OTHER
    }
}
