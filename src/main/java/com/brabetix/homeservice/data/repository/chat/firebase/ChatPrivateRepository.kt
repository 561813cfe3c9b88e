/*
 * Declares a callback-based private chat contract: attach to a room for live messages, page back
 * through older ones, upload an image, send a message and detach the listener.
 */
package com.brabetix.homeservice.data.repository.chat.firebase

import android.net.Uri
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate

interface ChatPrivateRepository{
    fun attachChatRoom(roomId: String, onSuccess: (List<ChatMessagePrivate>) -> Unit)
    fun loadMoreConversation(roomId: String, onSuccess: (List<ChatMessagePrivate>) -> Unit, onFail: (Exception) -> Unit)
    fun uploadImage(fileName: String, imageFile: ByteArray, onProgress: ((Double) -> Unit), onSuccess: (Uri) -> Unit, onFail: (Exception) -> Unit)
    fun sendMessage(roomId: String, message: ChatMessagePrivate, onSuccess: ( ChatMessagePrivate) -> Unit, onFail: (Exception) -> Unit)
    fun detach()
}
