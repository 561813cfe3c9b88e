package com.brabetix.homeservice.data.repository.community

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.ChatRoomLastMessage
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.TopicRequest
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.model.api.file.CommunityFileRequest

import io.reactivex.Completable
import io.reactivex.Observable

import vc.siriventures.hsa.admin.model.api.FileResponse

/**
 * Covers both community and marketplace features, with separate methods for each even when the
 * arguments match.
 */
interface CommunityRepository {
    fun getActiveChatRoom() : Observable<ListResponse<ChatRoom>>
    fun markChatMessageAsRead(messageId: String) : Completable

    fun getCommunityTopics() : Observable<List<Topic>>
    fun addMarketplaceTopic(topic: TopicRequest) : Observable<Topic>
    fun getCommunityTopic(topicId: String) : Observable<Topic>
    fun editMarketplaceTopic(topicId: String, topic: TopicRequest) : Completable

    /**
     * Paged by offSet and limit; tagId defaults to null so callers can omit the tag filter.
     */
    fun getMarketplaceTopics(offSet: Int, limit: Int, tagId: String? = null): Observable<List<Topic>>
    fun getMarketplaceTags(): Observable<ListResponse<Tag>>
    fun getMarketplaceTopic(topicId: String) : Observable<Topic>

    fun deleteMarketplaceTopic(topicId: String) : Completable
    fun addCommunityReply(topicId: String, reply: Reply) : Observable<Reply>
    fun deleteMarketplaceReply(topicId: String, replyId: String) : Completable
    fun addMarketplaceReply(topicId: String, reply: Reply) : Observable<Reply>
    fun editMarketplaceReply(topicId: String, replyId: String, reply: Reply) : Completable
    fun editCommunityReply(topicId: String, replyId: String, reply: Reply) : Completable
    fun deleteCommunityReply(topicId: String, replyId: String) : Completable

    fun startChat(userId: String): Observable<ChatRoom>
    fun updateLatestChatMessage(body: ChatRoomLastMessage): Completable

    /**
     * The marketplace upload takes a whole CommunityFileRequest, while the community reply upload
     * takes topicId and filename.
     */
    fun createMarketplaceFileToUpload(fileRequest: CommunityFileRequest) : Observable<FileResponse>
    fun createCommunityReplyFileToUpload(topicId: String, filename: String) : Observable<FileResponse>

    /**
     * loginMarketplace and loginCommunity take the same arguments but are separate calls.
     */
    fun loginMarketplace(userId: String, projectId: String) : Observable<CommunityProfile>
    fun loginCommunity(userId: String, projectId: String) : Observable<CommunityProfile>

    /**
     * Mutable shared state; user is nullable until set, and projectId must be assigned before it
     * is read.
     */
    var user: User?
    var projectId: String?
}
