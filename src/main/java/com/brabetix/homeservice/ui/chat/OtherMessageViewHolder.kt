/*
 * Binds a message from another chat participant into a RecyclerView row. Deleted messages shrink
 * the row to zero height. Other messages show linkified text, a timestamp, the sender's avatar and
 * a long-press popup offering only copy. Link taps go to onLinkClicked. The avatar URL is fixed
 * per holder by the constructor rather than read from each message.
 */
package com.brabetix.homeservice.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.CircularImageView
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toFireStoreTimeStamp
import com.brabetix.homeservice.util.glide.loadCache
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * senderProfileImage is shared by every message this holder binds, and an empty string selects the
 * placeholder drawable.
 */
class OtherMessageViewHolder(
    val view: View,
    val senderProfileImage: String,
    val onLinkClicked: (String) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(message: ChatMessage) {
        val view: View = this.view
        if (message.deletedAt != null) {
            // Deleted messages collapse to zero height
            val chatLayout: RelativeLayout = view.findViewById(R.id.lay_chat)
            chatLayout.layoutParams.height = 0
        } else {
            val chatLayout: RelativeLayout = view.findViewById(R.id.lay_chat)
            // Rows are recycled, so the height must be restored here or a row previously used for
            // a deleted message would stay invisible.
            chatLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val textMessage: TextView = view.findViewById(R.id.textMessage)
            textMessage.text = message.text
            // Only web URLs become links, and returning true from onClick marks the tap as
            // handled, so the URL reaches only onLinkClicked.
            BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, view.findViewById<TextView>(R.id.textMessage)).setOnLinkClickListener(object : BetterLinkMovementMethod.OnLinkClickListener{
                override fun onClick(textView: TextView, url: String): Boolean {
                    onLinkClicked.invoke(url)
                    return true
                }

            })

            // Only a Map-shaped createdAt can be converted, and any other value just logs, leaving
            // textTime with whatever text it already held.
            if (message.createdAt != null && message.createdAt is Map<*, *>) {
                val timestamp = message.createdAt.toFireStoreTimeStamp()
                // Date and time are formatted by two separate helpers and joined with a single
                // space.
                view.findViewById<TextView>(R.id.textTime).text = "${timestamp.toDate()?.reportDMYShot()} ${timestamp.toDate()?.reportTime()}"
            } else {
                Log.d("","createdAt is null or not a Map")
            }

            // An empty URL skips Glide entirely and shows the bundled contact placeholder instead.
            if (senderProfileImage.length > 0) {
                Glide.with(view).loadCache(senderProfileImage, view.findViewById(R.id.imageProfile))
            } else {
                view.findViewById<CircularImageView>(R.id.imageProfile).setImageResource(R.drawable.placeholder_contact)
            }

            // Long press shows a copy-only popup menu above the message
            view.findViewById<TextView>(R.id.textMessage).setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(anchor: View?): Boolean {
                    val location = IntArray(2)

                    view.findViewById<TextView>(R.id.textMessage).getLocationInWindow(location)

                    val inflater = LayoutInflater.from(view.context)
                    // The popup layout is inflated with no parent because PopupWindow hosts it in
                    // its own window.
                    val popUpView = inflater.inflate(R.layout.menu_popup_menu, null)
                    val popupWindow = PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    // Touches outside the popup dismiss it, which also triggers the dismiss
                    // listener that restores the text's opacity.
                    popupWindow.isOutsideTouchable = true
                    // The popup layout is shared with a menu that also offers delete, so delete
                    // and its divider are hidden here to leave copy as the only action.
                    popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_delete).hide()
                    popupWindow.contentView.findViewById<LinearLayout>(R.id.line).hide()
                    popupWindow.contentView.findViewById<ImageView>(R.id.backgroundView).hide()
                    popupWindow.contentView.findViewById<ImageView>(R.id.backgroundEachView).show()
                    popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_copy).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(clickedView: View?) {
                            // The clip text is read from the TextView at tap time, so it matches
                            // whatever message is bound when copy is pressed.
                            val clipBoard =  view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clipData = ClipData.newPlainText("text", view.findViewById<TextView>(R.id.textMessage).text)
                            clipBoard.setPrimaryClip(clipData)
                            popupWindow.dismiss()
                        }
                    })

                    popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            view.findViewById<TextView>(R.id.textMessage).alpha = 1f
                        }
                    })

                    // The offsets are pixels relative to the anchor's bottom-left corner, shifting
                    // the popup 100 left and 10 down.
                    popupWindow.showAsDropDown(anchor, -100, 10)
                    // The text is dimmed while the popup is open, and onDismiss resets it to full
                    // opacity however the popup closes.
                    view.findViewById<TextView>(R.id.textMessage).alpha = 0.8f

                    // Returning true consumes the long press so no ordinary click fires
                    // afterwards.
                    return true
                }
            })
        }
    }

}
