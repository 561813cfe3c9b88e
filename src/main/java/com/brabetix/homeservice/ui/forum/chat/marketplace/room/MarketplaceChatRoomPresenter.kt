/*
 * Links marketplace chat-room events to the community backend on top of the private chat
 * presenter. Sent texts and photos update the room's latest-message record, read marks are sent by
 * message id, and an image upload first gets a target from the community repository, uploads the
 * bytes, and then sends the photo by its download URL.
 */
package com.brabetix.homeservice.ui.forum.chat.marketplace.room

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.chat.firebase.ChatPrivateRepository
import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.model.api.community.ChatRoomLastMessage
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import com.brabetix.homeservice.ui.chat.one_on_one.ChatPrivatePresenter
import com.brabetix.homeservice.util.observe
import io.reactivex.rxkotlin.plusAssign

class MarketplaceChatRoomPresenter(override val repository: ChatPrivateRepository, val communityRepository: CommunityRepository) : ChatPrivatePresenter(repository){

    override fun onMessageSend(message: ChatMessagePrivate) {
        // The room record keeps the message type and text. The result and any error are discarded.
        mCompositeDisposable += communityRepository.updateLatestChatMessage(ChatRoomLastMessage(message.type, message.text, roomId)).observe().subscribe({}, {})
    }

    override fun onPhotoSend(message: ChatMessagePrivate) {
        // Photos record only their type; no text is passed.
        mCompositeDisposable += communityRepository.updateLatestChatMessage(ChatRoomLastMessage(message.type, roomId = roomId)).observe().subscribe({}, {})
    }

    override fun markChatAsRead(projectId: String, userId: String, lastMessageId: String) {
        // Only lastMessageId reaches the backend; projectId and userId are not used here.
        mCompositeDisposable += communityRepository.markChatMessageAsRead(lastMessageId).observe().subscribe({}, {})
    }

    override fun upload(fileName: String, imageFile: ByteArray) {
        // If the repository returns null, the whole chain is skipped and nothing is added to
        // mCompositeDisposable. For each upload target emitted, switchMap drops any earlier upload
        // still running, resets progress to 0.0 and sends the bytes to uploadUrl, or to an empty
        // string when it is missing.
        val observer = communityRepository.createMarketplaceFileToUpload(CommunityFileRequest(fileName, "chat"))?.switchMap { result ->
            mView?.updateUploadProgress(0.0)
            ApiRepositoryProvider.provideApiUnAuthRepository().uploadFile(result.uploadUrl.orEmpty(), imageFile).map {
                result.downloadUrl ?: ""
            }
        }?.observe()?.subscribe({
            mView?.hideUploadProgress()
            // The photo is sent with the download URL, which is an empty string when the target
            // had none.
            sendPhoto(it)
        }, {
            mView?.showUploadError()
        })?.also {
            mView?.hideUploadProgress()
        }

        observer?.let { mCompositeDisposable.add(it) }
    }
}
