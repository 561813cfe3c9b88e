/*
 * Defines the two sides of the topic screen on top of the photo-capable base contract, with the
 * presenter typed to this View. The presenter is given a topic id through init and holds the draft
 * reply (text, selected image index, YouTube URL) behind getter and setter pairs. The View exposes
 * the toggles, progress, loading and navigation calls the presenter can drive.
 */
package com.brabetix.homeservice.ui.forum.topic

import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.base.PhotoV3Contract

interface TopicContract {

    interface View : PhotoV3Contract.View {
        fun bindData(topic: Topic)
        fun goBack()
        fun hidePhoto()
        fun showPhoto()
        fun scrollToBottom()
        fun showYoutube()
        fun hideYoutube()
        fun expandAttachment()
        fun collapseAttachment()
        fun disableSendButton()
        fun enableSendButton()
        fun clearReply()
        /**
         * Progress is passed as a value together with its maximum, not as a percentage.
         */
        fun showUploadProgress(progress: Int, max: Int)
        /**
         * Carries both ids and the other user and chat room needed to open a private chat.
         */
        fun launchChatPrivate(projectId: String, userId:String, talker: User, chatRoom: ChatRoom)
        fun hideLoading()
        fun showLoading()
    }

    interface Presenter: PhotoV3Contract.Presenter<View> {
        fun init(topicId: String)
        fun getContent(): String?
        fun setContent(value: String?)
        fun getImageSelected(): Int
        fun setImageSelected(value: Int)
        fun addReply()
        /**
         * Returns nothing, so its outcome can reach the screen only through View calls such as
         * enableSendButton or disableSendButton.
         */
        fun shouldEnableSendButton()
        fun editTopic(topic: Topic)
        fun deleteTopic(topic: Topic)
        fun editReply(reply: Reply)
        fun deleteReply(reply: Reply)
        fun startChat(user: User)
        fun getYoutubeUrl(): String?
        fun setYoutubeUrl(value: String?)
    }
}
