/*
 * Feeds the chat list from the repository's active chat rooms and, when a room is picked, marks
 * its last message read after the base class has opened the room.
 */
package com.brabetix.homeservice.ui.forum.chat.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.ui.forum.chat.ChatPresenter
import com.brabetix.homeservice.util.observe
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

class MarketplaceChatPresenter(override val repository: CommunityRepository): ChatPresenter(repository) {
    override fun apiGetChatRooms(): Observable<ListResponse<ChatRoom>> {
        return repository.getActiveChatRoom()
    }

    override fun requestChatRoom(chatRoom: ChatRoom) {
        // Runs first, so the private chat is launched before the read request is made.
        super.requestChatRoom(chatRoom)
        // Mark the room's last message as read; the result is ignored
        mCompositeDisposable += repository.markChatMessageAsRead(chatRoom.lastMessageId ?: "")
            .observe().subscribe({

            }, {
            })
    }
}
