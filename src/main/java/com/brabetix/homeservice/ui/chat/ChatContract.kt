/*
 * The fragment calls init with the unit and user before start, and the presenter then pushes
 * changes into the view. Older pages arrive through addMessage, live messages through
 * addMessageAt, and deletions by document id through removeMessage. Photo sending reports through
 * the upload progress and upload error calls. The remaining calls let the presenter toggle the
 * closed-office notice and fill, show, open and enable the quick-reply button and panel.
 */
package com.brabetix.homeservice.ui.chat

import android.graphics.Bitmap
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.chat.ChatTemplate
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * The unit chat with the juristic office: ChatFragment shows the conversation, ChatPresenter talks
 * to Firestore through FireStoreManager.
 */
interface ChatContract {

    interface View : BaseView {
        /** Appends a page of older messages at the end of the (reversed) list. */
        fun addMessage(message: List<ChatMessage>)

        /** Inserts newer messages at the position, 0 being the newest at the bottom. */
        fun addMessageAt(message: List<ChatMessage>, position: Int)

        fun removeMessage(document_id: String)

        fun showUploadProgress()
        fun hideUploadProgress()
        fun updateUploadProgress(progress: Double)
        fun showUploadError()
        fun showSendMessageError()

        /** The notice that the office is closed. */
        fun showNotice()
        fun hideNotice()

        /**
         * Fills the quick replies. Showing the button, showing the panel and enabling the button
         * are separate calls.
         */
        fun bindChatTemplate(chatTemplates: List<ChatTemplate>)
        fun showChatTemplateButton()
        fun hideChatTemplateButton()
        fun showPanelChatTemplate()
        fun hidePanelChatTemplate()
        fun enableChatTemplateButton()
        fun disableChatTemplateButton()
    }

    interface Presenter : BasePresenter<View> {
        /** Must run before start: names the unit's chat room. */
        fun init(home: Hut, userId: String)

        fun sendMessage(message: String)
        fun sendMessage(message: ChatMessage)
        fun deleteMessage(document: ChatMessage)

        /** Uploads the photos to Storage, then sends one photo message with their URLs. */
        fun upload(imageList: ArrayList<Bitmap>)
        fun sendPhoto(imageUrl: List<String>)

        fun loadMore()
        fun updateMessage()
        fun getMessage()
    }
}
