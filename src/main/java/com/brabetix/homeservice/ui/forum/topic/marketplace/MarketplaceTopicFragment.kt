/*
 * Shows one marketplace topic using TopicFragment, with the same argument-based factory and lazily
 * resolved Koin presenter as the community screen. When MarketplaceActivity hosts it, it hides
 * that activity's tab layout at three points: on resume, when marked visible to the user, and
 * after the topic data is bound. At that last point it also uses the topic's title for the action
 * bar.
 */
package com.brabetix.homeservice.ui.forum.topic.marketplace

import android.os.Bundle
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.ui.forum.topic.TopicContract
import com.brabetix.homeservice.ui.forum.topic.TopicFragment
import org.koin.androidx.scope.currentScope

class MarketplaceTopicFragment : TopicFragment() {

    override val SCREEN_NAME = "MARKETPLACE_TOPIC"

    /**
     * The topic id travels in the arguments Bundle under "TOPIC_ID", so it survives if the
     * fragment is recreated.
     */
    companion object {
        fun newInstance(topicId: String): MarketplaceTopicFragment {
            val f = MarketplaceTopicFragment()

            val args = Bundle()
            args.putString("TOPIC_ID", topicId)
            f.arguments = args

            return f
        }
    }

    private val scope = currentScope

    override val mPresenter: TopicContract.Presenter by lazy {
        scope.get<TopicContract.Presenter>()
    }

    /**
     * The type check means that under any other host activity the tab-hiding step is just skipped.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity() is MarketplaceActivity) {
            (requireActivity() as MarketplaceActivity).hideTabLayout()
        }
    }

    /**
     * Covers the case where the fragment is shown again without a new onResume, so the tabs stay
     * hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireActivity() is MarketplaceActivity) {
                (requireActivity() as MarketplaceActivity).hideTabLayout()
            }
        }
    }

    /**
     * Runs the base binding first, then replaces the action bar title with topic.title once the
     * topic has loaded.
     */
    override fun bindData(topic: Topic) {
        super.bindData(topic)
        if (requireActivity() is MarketplaceActivity) {
            val marketplaceActivity = requireActivity() as MarketplaceActivity
            marketplaceActivity.hideTabLayout()
            marketplaceActivity.supportActionBar?.title = topic.title
        }
    }

    override fun goBack() {
        requireActivity().onBackPressed()
    }

    override fun launchChatPrivate(projectId: String, userId: String, talker: User, chatRoom: ChatRoom) {
    }
}
