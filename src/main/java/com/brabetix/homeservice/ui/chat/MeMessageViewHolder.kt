/*
 * Binds one of the current user's chat messages to a recycled row view and sets up link and
 * long-press handling. bind collapses deleted messages to zero height and otherwise shows the
 * time, text and links. A long press opens a popup that can copy the text or pass the message to
 * onDeleted. The text's alpha depends on whether the application id contains plusEnvironment.
 * Opening the popup dims the text, and dismissing it restores the base alpha.
 */
package com.brabetix.homeservice.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.toFireStoreTimeStamp
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import android.content.ClipData
import android.content.ClipboardManager

/**
 * onLinkClicked receives each tapped web URL, and onDeleted receives the bound message when delete
 * is chosen in the popup; the holder itself neither opens links nor removes rows.
 */
class MeMessageViewHolder(val view: View, val onLinkClicked: (String) -> Unit, val onDeleted: (ChatMessage) -> Unit) : RecyclerView.ViewHolder(view) {
    @SuppressLint("SetTextI18n")

    fun bind(message: ChatMessage) {
        val view = this.view

        // Deleted messages stay in the list but get zero height. Because holders are reused, the
        // else branch must set the height back to WRAP_CONTENT, or a row that once showed a
        // deleted message would stay hidden.
        if(message.deletedAt != null){
            view.findViewById<RelativeLayout>(R.id.lay_chat).layoutParams.height =  0
        }else{
            try {

                view.findViewById<RelativeLayout>(R.id.lay_chat).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // createdAt is formatted only when it is a Map, which is converted to a Firestore
                // timestamp and shown as the short date followed by the time.
                if (message.createdAt != null && message.createdAt is Map<*, *>) {
                    val timestamp = toFireStoreTimeStamp(message.createdAt as Map<String, Any>)

                    view.findViewById<TextView>(R.id.textTime).text =
                        "${reportDMYShot(timestamp?.toDate())} ${timestamp?.toDate()?.reportTime()}"
                } else {
                    Log.d("", "createdAt is null or not a Map")
                }

                // Builds whose application id contains plusEnvironment show the text at 0.8 alpha,
                // and all others at 1.
                if (BuildConfig.APPLICATION_ID.contains(plusEnvironment)) {
                    view.findViewById<TextView>(R.id.textMessage).alpha = 0.8f
                }
                else{
                    view.findViewById<TextView>(R.id.textMessage).alpha = 1f
                }

                view.findViewById<TextView>(R.id.textMessage).text = message.text
                // Only web URLs become links; returning true marks the click as handled, so the
                // URL is only passed to onLinkClicked.
                BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, view.findViewById<TextView>(R.id.textMessage)).
                        setOnLinkClickListener { textView, url ->
                            onLinkClicked(url)
                            true }


                view.findViewById<TextView>(R.id.textMessage).setOnLongClickListener { v ->

                    val location = IntArray(2)
                    view.findViewById<TextView>(R.id.textMessage).getLocationInWindow(location)

                    val popupView = LayoutInflater.from(view.context).inflate(R.layout.menu_popup_menu, null)
                    val window =  PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window.isOutsideTouchable = true

                    window.contentView.findViewById<LinearLayout>(R.id.btn_copy).setOnClickListener{
                        val clipboard: ClipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies whatever the message TextView currently displays, as plain text.
                        val clip = ClipData.newPlainText("text", view.findViewById<TextView>(R.id.textMessage).text)
                        clipboard.setPrimaryClip(clip)
                        window.dismiss()
                    }

                    window.contentView.findViewById<LinearLayout>(R.id.btn_delete).setOnClickListener{
                        onDeleted(message)
                        window.dismiss()
                    }

                    // Restores the same base alpha that bind sets, undoing the dimming applied
                    // when the popup opened.
                    window.setOnDismissListener {
                        if (BuildConfig.APPLICATION_ID.contains(plusEnvironment)) {
                            view.findViewById<TextView>(R.id.textMessage).alpha = 0.8f
                        }
                        else{
                            view.findViewById<TextView>(R.id.textMessage).alpha = 1f
                        }
                    }
                    // The popup opens below the pressed view, shifted 100 pixels left and 10 down.
                    window.showAsDropDown(v,-100,10)

                    // While the menu is open the text is dimmed 0.2 below its base: 0.8 becomes
                    // 0.6, and 1 becomes 0.8.
                    if (BuildConfig.APPLICATION_ID.contains(plusEnvironment)) {
                        view.findViewById<TextView>(R.id.textMessage).alpha = 0.6f
                    }
                    else{
                        view.findViewById<TextView>(R.id.textMessage).alpha = 0.8f
                    }
                    // Returning true consumes the long press.
                    true
                }

            } catch (e: Exception) {

            }
        }

    }

    companion object {
        /**
         * Substring looked for in BuildConfig.APPLICATION_ID to choose the alpha values.
         */
        const val plusEnvironment = "com.plus"
    }
}
