/*
 * Runs a Firestore-backed chat for one home unit. init must run first: it builds the
 * FireStoreManager from the Hut's project and unit ids plus the user id, and every later call goes
 * through that nullable field, doing nothing without it. start fetches the signed-in profile over
 * the API, loads the chat room and decides whether the office-hours notice shows. Messages handed
 * to the view are also kept in messageStoreData, which live updates check so a batch already shown
 * is not inserted again.
 */
package com.brabetix.homeservice.ui.chat

import android.graphics.Bitmap
import com.google.firebase.firestore.FieldValue
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.firebase.FireStoreManager
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import java.io.ByteArrayOutputStream
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ChatPresenter: BasePresenterImpl<ChatContract.View>(), ChatContract.Presenter {
    private var home: Hut? = null
    /**
     * Starts as a default Profile() and is replaced only when getMe succeeds, so text, photos or
     * deletions sent before then carry the default's name and objectId.
     */
    private var mProfile: Profile = Profile()
    private var fireStore: FireStoreManager? = null
    private val messageStoreData: ArrayList<ChatMessage> = ArrayList()

    override fun init(home: Hut, userId: String) {
        this.home = home
        this.fireStore = FireStoreManager(home.projectId, home.unitId, userId)
    }

    override fun start() {
        mView?.hideChatTemplateButton()

        bindUser()

        getMessage()

        checkTimeToShowNotice()
    }

    fun bindUser() {
        ApiRepositoryProvider.provideApiAuthRepository { apiAuthRepository ->
            apiAuthRepository?.apply {
                // The subscription is added to mCompositeDisposable from the base presenter, and a
                // failure reaches the view as the text from showHttpError.
                mCompositeDisposable.add(getMe().observe().subscribe({
                    mProfile = it
                }, {
                    mView?.showError(showHttpError(it))
                }))
            }
        }
    }

    override fun destroy() {
        // Only the Firestore listener is released here; the API subscription is not touched.
        fireStore?.detach()
    }

    // Notice is shown outside 9:30-17:30 Bangkok time
    private fun checkTimeToShowNotice() {
        val timezone = DateTimeZone.forID("Asia/Bangkok")
        // Despite its name this is today's opening time, 9:30 in Bangkok. At 08:00 current is
        // before it, so the notice shows; at 12:00 it hides; at 18:00 it is after close and shows.
        // Exactly 9:30 or 17:30 counts as open.
        val now = DateTime.now(timezone).withTime(9,30,0,0)
        val close = DateTime.now(timezone).withTime(17,30,0,0)
        val current = DateTime.now(timezone)

        if(current.isBefore(now.millis) || current.isAfter(close.millis))
            mView?.showNotice()
        else
            mView?.hideNotice()
    }

    override fun sendMessage(message: String) {
        val chatMessage = ChatMessage(ChatMessage.TYPE_TEXT,
                FieldValue.serverTimestamp(),
                FieldValue.serverTimestamp(),
                ChatMessage.Sender(ChatMessage.Sender.TYPE_USER, "${mProfile.firstname} ${mProfile.lastname}"),
                message, null)
        // The juristic notification is posted only after Firestore reports success, and only if
        // init stored a home.
        fireStore?.sendMessage(chatMessage, {
            // post notify to juristic person
            val hut = home
            if(hut != null)
                fireStore?.notifyJuristic(hut, chatMessage)
        }, {
            mView?.showSendMessageError()
        })
    }

    override fun sendMessage(message: ChatMessage) {
        fireStore?.sendMessage(message, {
            // post notify to juristic person
            if(message.sender?.type == ChatMessage.Sender.TYPE_USER) {
                val hut = home
                if(hut != null)
                    fireStore?.notifyJuristic(hut, message)
            }
        }, {
            mView?.showSendMessageError()
        })
    }

    /**
     * Deletion writes deletedAt, deletedType and who deleted it onto the document identified by
     * document_id. On success the view removes the message by the id passed back.
     */
    override fun deleteMessage(document: ChatMessage) {
        val messageData = hashMapOf<String, Any?>()
        messageData["deletedAt"] = FieldValue.serverTimestamp()
        messageData["updatedAt"] = FieldValue.serverTimestamp()
        messageData["deletedType"] = ChatMessage.Sender.TYPE_USER
        messageData["deletedById"] = mProfile.objectId
        messageData["deletedByName"] = "${mProfile.firstname}  ${mProfile.lastname}"
        messageData["document_id"] = document.document_id

        fireStore?.deleteMessage(messageData, {
            mView?.removeMessage(it)
        }, {
            mView?.showSendMessageError()
        })
    }

    override fun upload(imageList: ArrayList<Bitmap>) {
        val imageUrlList = arrayListOf<String>()
        var count = 1
        imageList.forEach {
            val scale = Bitmap.createScaledBitmap(it, it.width, it.height, true)
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 90 has no effect on the output.
            scale.compress(Bitmap.CompressFormat.PNG, 90, stream)

            // Images are uploaded under the names "1", "2" and so on in list order, with progress,
            // success and failure callbacks.
            fireStore?.uploadImage((count++).toString(), stream.toByteArray(), {
                mView?.updateUploadProgress(it)
            }, {
                mView?.hideUploadProgress()
                imageUrlList.add(it.toString())
                // The photo message is sent once, when the URL count reaches the image count. For
                // three images, the third success triggers it. If any upload fails, the count is
                // never reached and no message is sent. URLs are sorted as text, not by upload
                // name.
                if(imageList.size == imageUrlList.size)
                    sendPhoto(imageUrlList.sorted())
            }, {
                mView?.hideUploadProgress()
                mView?.showUploadError()
            })
        }
    }

    override fun sendPhoto(imageUrl: List<String>) {
        val sorted: ArrayList<String> = arrayListOf()
        sorted.addAll(imageUrl)

        val imageMessage = ChatMessage(ChatMessage.TYPE_IMAGES,
                FieldValue.serverTimestamp(),
                FieldValue.serverTimestamp(),
                ChatMessage.Sender(ChatMessage.Sender.TYPE_USER, "${mProfile.firstname} ${mProfile.lastname}"),
                imageUrls = sorted)
        // The success callback is empty, so photo messages post no juristic notification.
        fireStore?.sendMessage(imageMessage, {

        }, {
            mView?.showSendMessageError()
        })
    }

    override fun loadMore() {
        fireStore?.run {
            // Older pages are appended to the end of the view and recorded; a failure is ignored.
            loadMoreConversation({
                mView?.addMessage(it)
                messageStoreData.addAll(it)
            }, {

            })
        }
    }

    override fun updateMessage() {
        fireStore?.run {
            updateChatRoom {
                var haveDeleteMessage = false
                it.forEach {
                    if(it.deletedAt != null) {
                        // A message without document_id asks the view to remove "".
                        mView?.removeMessage(it.document_id ?: "")
                        haveDeleteMessage = true
                    }
                }
                // Any deletion in the batch suppresses the insert; otherwise the whole batch
                // is shown at the top and recorded, so re-delivered messages are not added twice.
                if(!haveDeleteMessage && !messageStoreData.containsAll(it)) {
                    mView?.addMessageAt(it, 0)
                    messageStoreData.addAll(it)
                }
            }
        }
    }

    override fun getMessage() {
        fireStore?.run {
            // The live listener starts only inside this callback, so updates begin after the first
            // batch is shown.
            attachChatRoom({
                messageStoreData.addAll(it)
                mView?.addMessage(it)

                updateMessage()
            })
            // The template button, hidden in start, reappears only once the default templates
            // load; on failure it is disabled.
            getChatTemplateDefault({
                mView?.enableChatTemplateButton()
                mView?.bindChatTemplate(it)
                mView?.showChatTemplateButton()
            }, {
                mView?.disableChatTemplateButton()
            })
        }
    }
}
