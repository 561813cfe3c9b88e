/*
 * Supplies the community-forum network calls that the shared TopicPresenter invokes, each passing
 * straight to the community methods of CommunityRepository. Editing or deleting a topic and
 * starting a chat return null here. Fetching the topic, adding a reply and creating an upload all
 * use the mTopicId held by the base presenter, not a value passed in.
 */
package com.brabetix.homeservice.ui.forum.topic.community

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.TopicRequest
import com.brabetix.homeservice.ui.forum.topic.TopicPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import vc.siriventures.hsa.admin.model.api.FileResponse

class CommunityTopicPresenter(override val repository: CommunityRepository) : TopicPresenter(repository) {

    override fun apiDeleteTopic(topicId: String): Completable? {
        return null
    }

    override fun apiEditTopic(topicId: String, topic: TopicRequest): Completable? {
        return null
    }

    /**
     * Loads the topic by mTopicId from the base presenter.
     */
    override fun apiGetTopic(topicId: String): Observable<Topic> {
        return repository.getCommunityTopic(mTopicId)
    }

    /**
     * A community reply carries a single imageUrl, so only the first uploaded path is sent, and
     * null paths leave it null. The text and YouTube link come from the base presenter's getters.
     */
    override fun apiAddReply(imagePaths: List<String>?): Observable<Reply> {
        val reply = Reply(imageUrl = imagePaths?.get(0),
                youtubeUrl = getYoutubeUrl(),
                content = getContent())
        return repository.addCommunityReply(mTopicId, reply)
    }

    override fun apiEditReply(topicId: String, replyId: String, reply: Reply): Completable {
        return repository.editCommunityReply(topicId, replyId, reply)
    }

    override fun apiDeleteReply(topicId: String, replyId: String): Completable {
        return repository.deleteCommunityReply(topicId, replyId)
    }

    override fun apiStartChat(userId: String): Observable<ChatRoom>? {
        return null
    }

    /**
     * The upload is registered against the current topic, whereas the marketplace upload only tags
     * its request as a reply.
     */
    override fun apiCreateFileToUpload(fileName: String): Observable<FileResponse> {
        return repository.createCommunityReplyFileToUpload(mTopicId, fileName)
    }

}
