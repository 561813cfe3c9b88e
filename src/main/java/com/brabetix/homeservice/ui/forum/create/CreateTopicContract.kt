/*
 * Defines the contract for creating a topic on top of the photo contract. The presenter holds the
 * draft's title, content, tags and YouTube URL and decides whether sending is allowed, and the
 * view shows loading, tags, send-button and YouTube states.
 */
package com.brabetix.homeservice.ui.forum.create

import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.ui.base.PhotoV3Contract

interface CreateTopicContract {
    interface Presenter : PhotoV3Contract.Presenter<View> {
        var title: String?
        var content: String?
        var tags: List<String>?
        var youtubeUrl: String?

        fun shouldEnableSendButton()
        fun fetch()
        fun createPost()
    }

    interface View : PhotoV3Contract.View {
        fun showLoading()
        fun hideLoading()

        fun showTags(tags: List<Tag>)
        /**
         * topicId may be null.
         */
        fun onSuccess(topicId: String?)

        fun enableSendButton()
        fun disableSendButton()

        fun showYoutube()
        fun hideYoutube()
    }
}
