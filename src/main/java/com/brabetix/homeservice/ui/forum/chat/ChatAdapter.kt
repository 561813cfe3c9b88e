/*
 * Binds chat rooms to rows showing the talker name, a last-message preview, the time and an
 * avatar, with bold text and a badge for unread rooms. Items are matched by room id and count as
 * changed only when the last message time differs. A tap therefore marks the room read on the item
 * itself, and the adapter forces a rebind of that row before passing the room on to the caller.
 */
package com.brabetix.homeservice.ui.forum.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.CircularImageView
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.util.TimeShow
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import java.util.Locale

class ChatAdapter(val onClicked: (ChatRoom) -> Unit): ListAdapter<ChatRoom, ChatAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ChatRoom>() {
    /**
     * Only the last message time is compared, so a change in isRead alone does not trigger a
     * rebind during submitList.
     */
    override fun areContentsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean {
        return oldItem.lastMessageCreatedAt == newItem.lastMessageCreatedAt
    }

    override fun areItemsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean {
        return oldItem.roomId == newItem.roomId
    }
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatAdapter.ViewHolder {
        // Clicks arrive here after the holder has set isRead to true. notifyItemChanged then
        // redraws the row in its read style, and after that the room goes to onClicked.
        return ViewHolder(parent.inflate(R.layout.view_chat_room)) { chatRoom, position ->
            notifyItemChanged(position)
            onClicked(chatRoom)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(val view: View, val onClicked: (ChatRoom, Int) -> Unit): RecyclerView.ViewHolder(view) {
        fun bind(data: ChatRoom) {
            view.findViewById<TextView>(R.id.textName).text = data.talker?.displayName
            // Image messages show a fixed text instead of the content, and the type check ignores
            // case; a null lastMessage shows a fallback text.
            view.findViewById<TextView>(R.id.textMessage).text = if(data.messageType?.lowercase(Locale.getDefault()) == "image") "ได้ส่งรูปภาพ" else (data.lastMessage ?: "ไม่มีข้อความ")
            // A null isRead counts as read. Both branches set every style, colour and badge
            // because holders are reused for other rooms, and the colour is set after
            // setTextAppearance so it overrides the style's colour.
            if(data.isRead != null && !data.isRead!!) {
                view.findViewById<TextView>(R.id.textName).setTextAppearance(view.context, R.style.TextAppearance_AppTheme_Body2_Bold)
                view.findViewById<TextView>(R.id.textMessage).setTextAppearance(view.context, R.style.TextAppearance_AppTheme_Body_Bold)
                view.findViewById<TextView>(R.id.textMessage).setTextColor(ContextCompat.getColor(view.context, R.color.textDark))
                view.findViewById<View>(R.id.badge).show()
            } else {
                view.findViewById<TextView>(R.id.textName).setTextAppearance(view.context, R.style.TextAppearance_AppTheme_Body2)
                view.findViewById<TextView>(R.id.textMessage).setTextAppearance(view.context, R.style.TextAppearance_AppTheme_Body)
                view.findViewById<TextView>(R.id.textMessage).setTextColor(ContextCompat.getColor(view.context, R.color.textSubTitle2))
                view.findViewById<View>(R.id.badge).hide()
            }
            view.findViewById<TextView>(R.id.textDate).text = TimeShow.show(data.lastMessageCreatedAt?:"")

            // Without a URL, clearing first stops an earlier Glide request for this reused view
            // from landing later; the placeholder is then set directly.
            if(data.talker?.avatarUrl != null)
                Glide.with(view).load(data.talker?.avatarUrl).placeholder(R.drawable.placeholder_contact).into(view.findViewById<CircularImageView>(R.id.imageProfile))
            else {
                Glide.with(view).clear(view.findViewById<CircularImageView>(R.id.imageProfile))
                view.findViewById<CircularImageView>(R.id.imageProfile).setImageResource(R.drawable.placeholder_contact)
            }

            view.setOnClickListener {
                data.isRead = true
                // layoutPosition is read at click time, so it reflects the row's current place
                // even if items moved since bind.
                onClicked(data, layoutPosition)
            }
        }
    }
}
