/*
 * Marketplace version of the one-on-one chat screen. start packs the home, room id, title, user id
 * and an optional last message id into intent extras. onCreate reads some of them back to mark the
 * chat as read. onResume reports the screen view on each resume.
 */
package com.brabetix.homeservice.ui.forum.chat.marketplace.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.chat.one_on_one.ChatPrivateActivity
import com.brabetix.homeservice.ui.chat.one_on_one.ChatPrivateContract
import org.koin.androidx.scope.currentScope

class MarketplaceChatRoomActivity: ChatPrivateActivity()  {

    companion object {
        const val LAST_MESSAGE_ID = "LAST_MESSAGE_ID"

        /**
         * lastMessageId defaults to null. With null, onCreate skips marking the chat as read.
         */
        fun start(activity: Activity, home: Hut, roomId: String, userId: String, title: String?, lastMessageId: String? = null) {
            val intent = Intent(activity, MarketplaceChatRoomActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(ROOM_ID, roomId)
            intent.putExtra(TITLE, title)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(LAST_MESSAGE_ID, lastMessageId)
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved lazily from the activity's Koin scope.
     */
    override val mPresenter by currentScope.inject<ChatPrivateContract.Presenter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing HOME extra gives a null home, so projectId is null and the read marking below
        // is skipped.
        val home: Hut? = intent.getParcelableExtra(HOME)
        val projectId = home?.projectId
        val userId = intent.getStringExtra(USER_ID)
        val lastMessageId = intent.getStringExtra(LAST_MESSAGE_ID)

        // All three values must be present. For example, MarketplaceChatFragment starts this
        // activity without a lastMessageId, so opening a room from that list never calls
        // markChatAsRead.
        if (projectId != null && userId != null && lastMessageId != null)
            mPresenter.markChatAsRead(projectId, userId, lastMessageId)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reports the view again.
        sendScreenView("MARKETPLACE_CHAT_ROOM")
    }

}
