/*
 * Signs a user into the community forum or the marketplace backend by trading the current Firebase
 * ID token for a session, then keeps the returned bearer token, project id, user id and user in
 * this instance. Every later forum, marketplace, chat and tag call reads that shared state and
 * passes it to the service, falling back to empty strings until a login has succeeded. Topic
 * detail calls also post-process the response, setting edit, delete and ownership flags on the
 * topic and its replies from the stored user.
 */
package com.brabetix.homeservice.data.repository.community

import com.google.firebase.auth.FirebaseAuth
import com.brabetix.homeservice.data.network.auth.CommunityService
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.ChatRoomLastMessage
import com.brabetix.homeservice.model.api.community.ChatRoomRequest
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.model.api.community.LoginRequest
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.TopicRequest
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import com.brabetix.homeservice.util.observe
import io.reactivex.Completable
import io.reactivex.Observable
import vc.siriventures.hsa.admin.model.api.FileResponse
import vc.siriventures.hsa.admin.model.api.GeneralFileRequest

class CommunityRepositoryImpl constructor(val firebaseAuth: FirebaseAuth, val service: CommunityService): CommunityRepository {

    /**
     * Replaced on each successful login; while it is null every permission flag below comes out
     * false.
     */
    override var user: User? = null
    override var projectId: String? = null
    private var brabetixUserId: String? = null
    /**
     * Stored with its prefix already added, so a server token abc becomes "Bearer abc" and is
     * passed to the service unchanged.
     */
    private var token: String? = null

    override fun loginCommunity(userId: String, projectId: String): Observable<CommunityProfile> {
        // Wraps the Firebase task callbacks in an Observable; getIdToken(false) reuses the cached
        // ID token rather than forcing a refresh.
        return Observable.create{ e ->
            firebaseAuth.currentUser?.getIdToken(false)?.addOnCompleteListener { task->
                if (task.isSuccessful && task.result?.token != null) {
                    // The login call gets the raw Firebase token, without the Bearer prefix that
                    // later calls use.
                    observe(service.loginCommunity(task.result!!.token!!, projectId, LoginRequest(userId, projectId)).map {
                        // Session fields are written inside map, before the subscriber gets the
                        // profile, so calls made from onNext already see the new session.
                        token = "Bearer ${it.token}"
                        this.projectId = projectId
                        this.brabetixUserId = userId
                        this.user = it.user
                        it
                    }).subscribe({profile ->
                        e.onNext(profile)
                        // Login emits exactly one profile and then completes.
                        e.onComplete()
                    }, {
                        e.onError(it)
                    })
                } else {
                    // A plain Exception is used when the task reports success but has no token, or
                    // fails without an exception.
                    e.onError(task.exception?: Exception())
                }
            }?.addOnFailureListener {
                // Failure can also reach the complete listener above, so onError is only called
                // here when the emitter has not already been terminated.
                if (!e.isDisposed) e.onError(it)
            }
        }
    }

    /**
     * Forum
     */
    override fun getCommunityTopics(): Observable<List<Topic>> = service.getCommunityTopics(token?: "", projectId?: "")

    /**
     * Mutates the fetched topic in place, adding flags that the server does not send.
     */
    override fun getCommunityTopic(topicId: String): Observable<Topic> = service.getCommunityTopic(token?: "", projectId?: "", topicId).map { it ->
        it.canEdit = user?.canEditTopic(it) ?: false
        it.canDelete = user?.canDeleteTopic(it) ?: false
        // Forum topics never carry an owner flag, unlike marketplace topics.
        it.isOwner = null

        // map is used only for its side effects and the resulting list is thrown away; a topic
        // without a category passes an empty slug.
        it.replies?.map { reply ->
            reply.canEdit = user?.canEditReply(reply, it.category?.slug?: "") ?: false
            reply.canDelete = user?.canDeleteReply(reply, it.category?.slug?: "") ?: false
        }

        it
    }

    override fun addCommunityReply(topicId: String, reply: Reply): Observable<Reply> = service.addCommunityReply(token?: "", projectId?: "", topicId, reply)


    override fun editCommunityReply(topicId: String, replyId: String, reply: Reply): Completable = service.editCommunityReply(token?: "", projectId?: "", topicId, replyId, reply)

    override fun deleteCommunityReply(topicId: String, replyId: String): Completable = service.deleteCommunityReply(token?: "", projectId?: "", topicId, replyId)

    override fun createCommunityReplyFileToUpload(topicId: String, filename: String): Observable<FileResponse> = service.createCommunityReplyFileToUpload(token?: "", projectId?: "", topicId, GeneralFileRequest(filename))

    /**
     * Marketplace
     */
    override fun loginMarketplace(userId: String, projectId: String): Observable<CommunityProfile> {
        // Same flow as loginCommunity against the marketplace endpoint; both write the same
        // fields, so whichever login finished last sets the session.
        return Observable.create{ e ->
            firebaseAuth.currentUser?.getIdToken(false)?.addOnCompleteListener { task->
                if (task.isSuccessful && task.result?.token != null) {
                    observe(service.loginMarketplace(task.result!!.token!!, projectId, LoginRequest(userId, projectId)).map {
                        token = "Bearer ${it.token}"
                        this.projectId = projectId
                        this.brabetixUserId = userId
                        this.user = it.user
                        it
                    }).subscribe({profile ->
                        e.onNext(profile)
                        e.onComplete()
                    }, {
                        e.onError(it)
                    })
                } else {
                    e.onError(task.exception?: Exception())
                }
            }?.addOnFailureListener {
                if (!e.isDisposed) e.onError(it)
            }
        }
    }


    /**
     * Unwraps the paged response to its items; a null tagId is passed on to the service as it is.
     */
    override fun getMarketplaceTopics(offset: Int, limit: Int, tagId: String?): Observable<List<Topic>> = service.getMarketplaceTopics(token?: "", projectId?: "", offset, limit, tagId).map { it.items }

    override fun getMarketplaceTopic(topicId: String): Observable<Topic> = service.getMarketplaceTopic(token?: "", projectId?: "", topicId).map { it ->
        it.canEdit = user?.canEditTopic(it) ?: false
        it.canDelete = user?.canDeleteTopic(it) ?: false
        // Ownership is found by comparing the stored user's id with the topic author's id.
        it.isOwner = user?.id == it.user?.id

        it.replies?.map { reply ->
            reply.canEdit = user?.canEditReply(reply, it.category?.slug?: "") ?: false
            reply.canDelete = user?.canDeleteReply(reply, it.category?.slug?: "") ?: false
            reply.isOwner = user?.id == reply.user?.id
            // isTopicOwner is the same for every reply, true on all of them when the current user
            // wrote the topic.
            reply.isTopicOwner = user?.id == it.user?.id
        }

        it
    }

    /**
     * apply changes the caller's TopicRequest in place, setting its category to the current
     * project id.
     */
    override fun addMarketplaceTopic(topic: TopicRequest): Observable<Topic> = service.addMarketplaceTopic(token?: "", projectId?: "", topic.apply { category = projectId?: "" })

    /**
     * The category is overwritten here as well, so an edit cannot move a topic to another project.
     */
    override fun editMarketplaceTopic(topicId: String, topic: TopicRequest): Completable  = service.editMarketplaceTopic(token?: "", projectId?: "", topicId, topic.apply { category = projectId?: "" })

    override fun deleteMarketplaceTopic(topicId: String): Completable = service.deleteMarketplaceTopic(token?: "", projectId?: "", topicId)

    override fun addMarketplaceReply(topicId: String, reply: Reply): Observable<Reply> = service.addMarketplaceReply(token?: "", projectId?: "", topicId, reply)

    override fun editMarketplaceReply(topicId: String, replyId: String, reply: Reply): Completable = service.editMarketplaceReply(token?: "", projectId?: "", topicId, replyId, reply)
    
    override fun deleteMarketplaceReply(topicId: String, replyId: String): Completable = service.deleteMarketplaceReply(token?: "", projectId?: "", topicId, replyId)

    override fun createMarketplaceFileToUpload(fileRequest: CommunityFileRequest): Observable<FileResponse> = service.createMarketplaceFileToUpload(token?: "", projectId?: "", fileRequest)

    /**
     * Returns the full list wrapper, not just the items as the topic listing does.
     */
    override fun getActiveChatRoom(): Observable<ListResponse<ChatRoom>> = service.getMarketplaceChatRoom(token?: "", projectId?: "")

    /**
     * userId is the other participant; the current user comes from the bearer token.
     */
    override fun startChat(userId: String): Observable<ChatRoom> = service.startChat(token?: "", projectId?: "", ChatRoomRequest(userId))

    override fun updateLatestChatMessage(body: ChatRoomLastMessage): Completable = service.updateLatestChatMessage(token?: "", projectId?: "", body)
    
    /**
     * Marks a single message as read by its id, using the stored session.
     */
    override fun markChatMessageAsRead(messageId: String): Completable = service.markChatMessageAsRead(token?: "", projectId?: "", messageId)

    /**
     * Tags come back in their ListResponse wrapper, so callers unwrap the items themselves.
     */
    override fun getMarketplaceTags(): Observable<ListResponse<Tag>> = service.getMarketplaceTags(token?: "", projectId?: "")
}
