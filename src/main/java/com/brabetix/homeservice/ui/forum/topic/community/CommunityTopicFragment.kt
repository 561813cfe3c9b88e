/*
 * Shows one community forum topic using the shared TopicFragment. It supplies a screen name and a
 * factory that passes the topic id in the arguments Bundle. Its presenter is resolved lazily from
 * the fragment's Koin scope, and back navigation is handed to the activity.
 */
package com.brabetix.homeservice.ui.forum.topic.community

import android.os.Bundle
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.forum.topic.TopicContract
import com.brabetix.homeservice.ui.forum.topic.TopicFragment
import org.koin.androidx.scope.currentScope

class CommunityTopicFragment : TopicFragment() {

    override val SCREEN_NAME = "COMMUNITY_TOPIC"

    companion object {
        /**
         * The id goes into the arguments Bundle under "TOPIC_ID", so Android restores it if it
         * recreates the fragment.
         */
        fun newInstance(topicId: String): CommunityTopicFragment {
            val f = CommunityTopicFragment()

            val args = Bundle()
            args.putString("TOPIC_ID", topicId)
            f.arguments = args

            return f
        }
    }

    override fun launchChatPrivate(projectId: String, userId: String, talker: User, chatRoom: ChatRoom) {
    }

    private val scope = currentScope

    /**
     * Because of lazy, the scope lookup waits until the presenter is first used.
     */
    override val mPresenter: TopicContract.Presenter by lazy {
        scope.get<TopicContract.Presenter>()
    }


    override fun goBack() {
        requireActivity().onBackPressed()
    }
}
