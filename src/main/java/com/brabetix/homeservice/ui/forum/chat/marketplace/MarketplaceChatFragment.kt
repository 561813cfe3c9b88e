/*
 * Marketplace version of the shared chat list screen. It supplies its own screen name and a
 * presenter from its Koin scope. When a chat room is picked, it opens that room in the marketplace
 * room activity. newInstance puts the optional title in the fragment's arguments.
 */
package com.brabetix.homeservice.ui.forum.chat.marketplace

import android.os.Bundle
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.ui.forum.chat.ChatContract
import com.brabetix.homeservice.ui.forum.chat.ChatFragment
import com.brabetix.homeservice.ui.forum.chat.marketplace.room.MarketplaceChatRoomActivity
import org.koin.androidx.scope.currentScope

class MarketplaceChatFragment: ChatFragment() {

    companion object {
        const val TITLE = "TITLE"

        /**
         * A null title is still stored under TITLE, so the bundle always has that key.
         */
        fun newInstance(title: String?): MarketplaceChatFragment {
            val fragment = MarketplaceChatFragment()

            val arguments = Bundle()
            arguments.putString(TITLE, title)
            fragment.arguments = arguments

            return fragment
        }
    }

    override val SCREEN_NAME: String = "MARKETPLACE_CHAT"
    /**
     * Resolved lazily from the fragment's Koin scope on first access, not at construction.
     */
    override val mPresenter by currentScope.inject<ChatContract.Presenter>()

    override fun launchChatPrivate(projectId: String, userId: String, chatRoom: ChatRoom) {
        // A room with no id opens nothing. Otherwise the project id is wrapped in a Hut with only
        // projectId set. The talker's displayName becomes the title, or null when there is no
        // talker.
        if (chatRoom.roomId != null)
            MarketplaceChatRoomActivity.start(requireActivity(), Hut(projectId = projectId), chatRoom.roomId, userId, chatRoom.talker?.displayName)
    }

}
