/*
 * Defines the two sides of the one-on-one chat screen. The View shows message batches, send errors
 * and upload progress. The Presenter takes the setup data and user actions and drives the View.
 */
package com.brabetix.homeservice.ui.chat.one_on_one

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ChatPrivateContract {

    interface View: BaseView {

        fun addMessage(message: List<ChatMessagePrivate>)

        /**
         * Inserts a batch at the given index instead of appending it. The presenter passes 0 for
         * every batch after the first one from the chat room listener.
         */
        fun addMessageAt(message: List<ChatMessagePrivate>, position: Int)

        fun showSendMessageError()

        fun showUploadProgress()

        fun updateUploadProgress(progress: Double)

        fun hideUploadProgress()

        fun showUploadError()
    }


    interface Presenter : BasePresenter<View> {

        fun init(home: Hut, roomId: String, userId: String)

        fun upload(fileName: String, imageFile: ByteArray)

        fun onPhotoSend(message: ChatMessagePrivate)

        fun onMessageSend(message: ChatMessagePrivate)

        fun loadMore()

        fun sendMessage(message: String)

        fun sendMessage(message: ChatMessagePrivate)

        fun sendPhoto(imageUrl: String)

        fun markChatAsRead(projectId: String, userId: String, lastMessageId: String)
    }

}
