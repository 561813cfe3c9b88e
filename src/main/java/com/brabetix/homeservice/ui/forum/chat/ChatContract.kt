/*
 * Pairs a chat list view, which toggles loading, shows rooms through bindData and opens a private
 * chat, with a presenter that fetches rooms and requests a chosen one.
 */
package com.brabetix.homeservice.ui.forum.chat

import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ChatContract {

    interface View : BaseView {
        fun launchChatPrivate(projectId: String, userId: String, chatRoom: ChatRoom)
        fun showLoading()
        fun hideLoading()
        fun bindData(chatRooms: List<ChatRoom>)
    }

    interface Presenter : BasePresenter<View> {
        fun fetch()
        fun requestChatRoom(chatRoom: ChatRoom)
    }
}
