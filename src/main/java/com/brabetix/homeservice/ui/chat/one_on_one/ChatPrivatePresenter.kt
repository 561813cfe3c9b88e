/*
 * Base presenter for a one-on-one chat room that turns user input into ChatMessagePrivate objects,
 * hands them to the repository and reports the results to the View. init must run first, because
 * start and every send read the lateinit room and user fields. start subscribes to the room
 * through the repository, and destroy detaches it. Concrete subclasses must supply upload,
 * onPhotoSend, onMessageSend and markChatAsRead.
 */
package com.brabetix.homeservice.ui.chat.one_on_one

import android.util.Log
import com.brabetix.homeservice.data.repository.chat.firebase.ChatPrivateRepository
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.toISO8601
import java.util.Date

abstract class ChatPrivatePresenter(open val repository: ChatPrivateRepository): BasePresenterImpl<ChatPrivateContract.View>(), ChatPrivateContract.Presenter {

    open lateinit var home: Hut
    open lateinit var roomId: String
    open lateinit var userId: String
    /**
     * One-way switch: only the first batch from the room listener goes through addMessage. Once it
     * flips to false, every later batch is inserted at position 0.
     */
    var loadFirstConversation = true


    override fun init(home: Hut, roomId: String, userId: String) {
        this.home = home
        this.roomId = roomId
        this.userId = userId
    }


    override fun start() {
        repository.attachChatRoom(roomId) {
            Log.d("", "")
            if (loadFirstConversation) {
                loadFirstConversation = false
                mView?.addMessage(it)
            } else {
                mView?.addMessageAt(it, 0)
            }
        }
    }


    override fun destroy() {
        repository.detach()
    }



    /**
     * Wraps plain text as a user text message stamped with the current time in ISO 8601 and no
     * image URL. Success goes to onMessageSend, and failure only shows a generic send error.
     */
    override fun sendMessage(message: String) {
        val sender = ChatMessagePrivate.Sender(
                type = ChatMessagePrivate.Sender.TYPE_USER,
                userId = userId)
        val chatMessage = ChatMessagePrivate(
                type = ChatMessagePrivate.TYPE_TEXT,
                createdAt = Date().toISO8601(),
                sender = sender,
                text = message,
                imageUrl = null)

        repository.sendMessage(roomId,
                chatMessage,
                {
                    onMessageSend(it)
                },
                {
                    mView?.showSendMessageError()
                })
    }


    /**
     * Sends a prebuilt message unchanged, with the same success and failure handling as the text
     * overload.
     */
    override fun sendMessage(message: ChatMessagePrivate) {
        repository.sendMessage(roomId,
                message,
                {
                    onMessageSend(it)
                },
                {
                    mView?.showSendMessageError()
                })
    }


    override fun sendPhoto(imageUrl: String) {
        val sender = ChatMessagePrivate.Sender(
                type = ChatMessagePrivate.Sender.TYPE_USER,
                userId = userId)

        // Image messages carry only the photo URL; text stays null, the reverse of text messages.
        val chatMessage = ChatMessagePrivate(
                type = ChatMessagePrivate.TYPE_IMAGE,
                createdAt = Date().toISO8601(),
                sender = sender,
                text = null,
                imageUrl = imageUrl)

        repository.sendMessage(roomId,
                chatMessage,
                {
                    onPhotoSend(it)
                },
                {
                    mView?.showSendMessageError()
                })
    }


    /**
     * Fetches older conversation for the same room and passes the batch to addMessage, unlike the
     * listener's later batches, which go to position 0.
     */
    override fun loadMore() {
        repository.loadMoreConversation(roomId,
                {
                    mView?.addMessage(it)
                },
                {
                    // load errors are ignored
                })
    }
}
