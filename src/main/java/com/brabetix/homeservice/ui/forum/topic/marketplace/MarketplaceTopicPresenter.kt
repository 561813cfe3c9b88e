/*
 * Supplies the marketplace network calls behind the shared TopicPresenter, passing each one to the
 * marketplace methods of CommunityRepository. Unlike the community presenter, it implements
 * editing a topic, deleting a topic and starting a private chat. It also sends a reply's images as
 * an ordered list instead of a single URL.
 */
package com.brabetix.homeservice.ui.forum.topic.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.Image
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.TopicRequest
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import com.brabetix.homeservice.ui.forum.topic.TopicPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import vc.siriventures.hsa.admin.model.api.FileResponse

class MarketplaceTopicPresenter(override val repository: CommunityRepository) : TopicPresenter(repository) {

    override fun apiEditTopic(topicId: String, topic: TopicRequest): Completable {
        return repository.editMarketplaceTopic(topicId, topic)
    }

    override fun apiDeleteTopic(topicId: String): Completable {
        return repository.deleteMarketplaceTopic(topicId)
    }

    /**
     * Loads the topic by the mTopicId held in the base presenter.
     */
    override fun apiGetTopic(topicId: String): Observable<Topic> {
        return repository.getMarketplaceTopic(mTopicId)
    }

    /**
     * Each uploaded path becomes an Image whose orderNo is its list position. For example, the
     * paths [a, b] give Image(a, 0) and Image(b, 1), and null paths give a reply with null images.
     */
    override fun apiAddReply(imagePaths: List<String>?): Observable<Reply> {
        val images = imagePaths?.mapIndexed { index, imagePath ->
            Image(imagePath, orderNo = index)
        }

        // toMutableList turns the read-only list from mapIndexed into the mutable list passed as
        // the reply's images.
        val reply = Reply(content = getContent(),
                youtubeUrl = getYoutubeUrl(),
                images = images?.toMutableList())

        return repository.addMarketplaceReply(mTopicId, reply)
    }

    override fun apiEditReply(topicId: String, replyId: String, reply: Reply): Completable {
        return repository.editMarketplaceReply(topicId, replyId, reply)
    }

    override fun apiDeleteReply(topicId: String, replyId: String): Completable {
        return repository.deleteMarketplaceReply(topicId, replyId)
    }

    override fun apiStartChat(userId: String): Observable<ChatRoom> {
        return repository.startChat(userId)
    }

    /**
     * The upload entry is created with a CommunityFileRequest tagged "reply", and no topic id is
     * sent, unlike the community upload.
     */
    override fun apiCreateFileToUpload(fileName: String): Observable<FileResponse> {
        return repository.createMarketplaceFileToUpload(CommunityFileRequest(fileName, "reply"))
    }
}
