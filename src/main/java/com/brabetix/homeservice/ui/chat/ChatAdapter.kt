/*
 * Keeps a single list for both chat kinds. mConversation holds ChatMessage or ChatMessagePrivate
 * items, getItemViewType picks one of four layouts from sender and type, and onBindViewHolder
 * converts each item to ChatMessage before binding. The primary constructor handles only single
 * image taps and links, while the secondary one adds multi-photo taps and deletes. Paging appends
 * older messages at the end, new ones are inserted at a position, and deletes are matched by
 * document_id.
 */
package com.brabetix.homeservice.ui.chat

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.util.inflate

/**
 * The conversation of a chat screen, newest first (the list is laid out reversed, so position 0 is
 * at the bottom). A message of the user (sender type user) is drawn on the right, one of the
 * juristic office on the left with [setSenderProfile]'s image; each as text or as photos.
 * ChatPrivateAdapter holds ChatMessagePrivate items and chooses the view type itself.
 */
open class ChatAdapter(open val onImageClicked: (url: String) -> Unit, open val onLinkClicked: (url: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val MESSAGE_ME = 0
        const val PHOTO_ME = 1
        const val MESSAGE_OTHER = 2
        const val PHOTO_OTHER = 3
    }

    /** A photo tap: all the message's photo URLs and the tapped one's position. */
    private var onImagesClicked: (urls: ArrayList<String>, position: Int) -> Unit = { urls, position -> onImageClicked(urls[position]) }
    /**
     * A no-op unless the secondary constructor supplies a handler.
     */
    private var onDeleted: (ChatMessage) -> Unit = {}

    /**
     * Single-URL taps are passed on as a one-item list at position 0, then both handlers are
     * replaced. With the primary constructor, by contrast, a tap on the second of three photos
     * reaches onImageClicked with urls[1].
     */
    constructor(onImagesClicked: (urls: ArrayList<String>, position: Int) -> Unit, onLinkClicked: (url: String) -> Unit, onDeleted: (ChatMessage) -> Unit)
            : this({ url: String -> onImagesClicked(arrayListOf(url), 0) }, onLinkClicked) {
        this.onImagesClicked = onImagesClicked
        this.onDeleted = onDeleted
    }

    /**
     * Holds ChatMessage or ChatMessagePrivate items. Any other item binds as an empty ChatMessage
     * on the left.
     */
    val mConversation = ArrayList<Any>()
    /**
     * Read only when a left-side holder is created, so a later change reaches only holders created
     * after it.
     */
    private var senderProfileImage = ""

    fun setSenderProfile(image: String) {
        senderProfileImage = image
    }

    /** Older messages go after the ones shown. */
    fun addMessage(message: List<Any>) {
        val start = mConversation.size
        mConversation.addAll(message)
        // Notifies just the appended range. For example, with 20 shown and 10 more loaded, 10
        // items are inserted starting at 20.
        notifyItemRangeInserted(start, message.size)
    }

    fun addMessageAt(message: List<Any>, position: Int) {
        // position must lie in 0..size. Position 0 puts the messages at the bottom, as the newest.
        mConversation.addAll(position, message)
        notifyItemRangeInserted(position, message.size)
    }

    fun removeMessage(document_id: String) {
        // Only ChatMessage items are matched, so a ChatMessagePrivate is never removed here, and
        // only the first match is removed.
        val index = mConversation.indexOfFirst { it is ChatMessage && it.document_id == document_id }
        if (index >= 0) {
            mConversation.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = mConversation.size

    override fun getItemViewType(position: Int): Int {
        // Items that are not ChatMessage, including ChatMessagePrivate, get the left-side text
        // layout.
        val message = mConversation[position] as? ChatMessage ?: return MESSAGE_OTHER
        val text = message.type == ChatMessage.TYPE_TEXT
        // Only sender type user goes on the right; a null sender or any other type goes on the
        // left. Any message type other than text, null included, counts as photos.
        return if (message.sender?.type == ChatMessage.Sender.TYPE_USER) {
            if (text) MESSAGE_ME else PHOTO_ME
        } else {
            if (text) MESSAGE_OTHER else PHOTO_OTHER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The lambdas read onImagesClicked and onDeleted at tap time, so the handlers set by
            // the secondary constructor are the ones called.
            MESSAGE_ME -> MeMessageViewHolder(parent.inflate(R.layout.view_chat_message_me), { onLinkClicked(it) }, { onDeleted(it) })
            PHOTO_ME -> MePhotoViewHolder(parent.inflate(R.layout.view_chat_photo_me), { urls, position -> onImagesClicked(urls, position) }, { onDeleted(it) })
            PHOTO_OTHER -> OtherPhotoViewHolder(parent.inflate(R.layout.view_chat_photo_other), senderProfileImage) { urls, position -> onImagesClicked(urls, position) }
            else -> OtherMessageViewHolder(parent.inflate(R.layout.view_chat_message_other), senderProfileImage) { onLinkClicked(it) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Converted for every view type, because all four holders bind ChatMessage.
        val message = toChatMessage(mConversation[position])
        when (holder) {
            is MeMessageViewHolder -> holder.bind(message)
            is MePhotoViewHolder -> holder.bind(message)
            is OtherMessageViewHolder -> holder.bind(message)
            is OtherPhotoViewHolder -> holder.bind(message)
        }
    }

    /** The view holders draw ChatMessage; a private chat message is drawn from the same fields. */
    private fun toChatMessage(item: Any): ChatMessage = when (item) {
        is ChatMessagePrivate -> ChatMessage(
                type = if (item.type == ChatMessagePrivate.TYPE_TEXT) ChatMessage.TYPE_TEXT else ChatMessage.TYPE_IMAGES,
                createdAt = item.createdAt,
                sender = ChatMessage.Sender(item.sender.type, ""),
                text = item.text,
                imageUrl = item.imageUrl,
                document_id = item.document_id)
        is ChatMessage -> item
        else -> ChatMessage()
    }
}
