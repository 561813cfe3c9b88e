/*
 * Declares the Retrofit calls for a project's community hub and marketplace. Every call takes its
 * Authorization header as an explicit argument rather than from an interceptor: the two login
 * calls name it hsaToken and return a CommunityProfile, and all other calls take a separately
 * named token. Topics, replies and chat messages are addressed by projectId plus topicId, replyId
 * or messageId path values. Creating calls return the new Reply, Topic, ChatRoom or FileResponse,
 * while edits, deletes, read marks and latest-message updates return Completable and bring no data
 * back.
 */
package com.brabetix.homeservice.data.network.auth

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
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import vc.siriventures.hsa.admin.model.api.FileResponse
import vc.siriventures.hsa.admin.model.api.GeneralFileRequest

/**
 * The Authorization value is sent exactly as passed in, so any scheme prefix has to be part of the
 * caller's string. Topic and reply paths for the hub and the marketplace mirror each other, but
 * only the marketplace side has topic create, edit and delete, paging, chat and tags.
 * getMarketplaceTopics pages with offset and limit, and a null tagId leaves the tagId query out;
 * its default value applies only to Kotlin callers. Upload preparation uses GeneralFileRequest for
 * hub replies but CommunityFileRequest for marketplace files.
 */
interface CommunityService {
    /**
     * Login community hub
     */
    @POST("me/projects/{projectId}/community-hub/auth/hsa")
    fun loginCommunity(@Header("Authorization") hsaToken: String, @Path("projectId") projectId: String, @Body loginRequest: LoginRequest): Observable<CommunityProfile>

    /**
     * Login marketplace
     */
    @POST("me/projects/{projectId}/marketplace/auth")
    fun loginMarketplace(@Header("Authorization") hsaToken: String, @Path("projectId") projectId: String, @Body loginRequest: LoginRequest): Observable<CommunityProfile>

    /**
     * Get a list of topics in Community Hub.
     */
    @GET("me/projects/{projectId}/community-hub/topics")
    fun getCommunityTopics(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String): Observable<List<Topic>>

    /**
     * Get a topic information in Community Hub.
     */
    @GET("me/projects/{projectId}/community-hub/topics/{topicId}")
    fun getCommunityTopic(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String): Observable<Topic>

    /**
     * Add a topic reply in Community Hub.
     */
    @POST("me/projects/{projectId}/community-hub/topics/{topicId}/replies")
    fun addCommunityReply(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                          @Body reply: Reply): Observable<Reply>

    /**
     * Edit a reply text in Community Hub.
     */
    @PUT("me/projects/{projectId}/community-hub/topics/{topicId}/replies/{replyId}")
    fun editCommunityReply(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                           @Path("replyId") replyId: String, @Body reply: Reply): Completable

    /**
     * Delete a reply(s) in Community Hub.
     */
    @DELETE("me/projects/{projectId}/community-hub/topics/{topicId}/replies/{replyId}")
    fun deleteCommunityReply(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                             @Path("replyId") replyId: String): Completable

    /**
     * Create a community reply file to upload.
     */
    @POST("me/projects/{projectId}/community-hub/topics/{topicId}/replies/upload")
    fun createCommunityReplyFileToUpload(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String,
                                         @Path("topicId") topicId: String, @Body fileRequest: GeneralFileRequest): Observable<FileResponse>

    /**
     * Get a list of topics in Marketplace.
     */
    @GET("me/projects/{projectId}/marketplace/topics")
    fun getMarketplaceTopics(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Query("offset") offSet: Int,
                             @Query("limit") limit: Int, @Query("tagId") tagId: String? = null): Observable<ListResponse<Topic>>

    /**
     * Get a list of chat room in Marketplace in which user involves.
     */
    @GET("me/projects/{projectId}/marketplace/profile/chat")
    fun getMarketplaceChatRoom(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String): Observable<ListResponse<ChatRoom>>

    /**
     * Get a topic information in Marketplace.
     */
    @GET("me/projects/{projectId}/marketplace/topics/{topicId}")
    fun getMarketplaceTopic(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String): Observable<Topic>

    /**
     * Create a topic in Marketplace.
     */
    @POST("me/projects/{projectId}/marketplace/topics")
    fun addMarketplaceTopic(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Body topic: TopicRequest): Observable<Topic>

    /**
     * Edit a topic in Marketplace.
     */
    @PUT("me/projects/{projectId}/marketplace/topics/{topicId}")
    fun editMarketplaceTopic(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                             @Body topic: TopicRequest): Completable

    /**
     * Delete a topic in Marketplace.
     */
    @DELETE("me/projects/{projectId}/marketplace/topics/{topicId}")
    fun deleteMarketplaceTopic(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String): Completable

    /**
     * Add a topic reply in Marketplace.
     */
    @POST("me/projects/{projectId}/marketplace/topics/{topicId}/replies")
    fun addMarketplaceReply(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                            @Body reply: Reply): Observable<Reply>

    /**
     * Edit a reply text in Marketplace.
     */
    @PUT("me/projects/{projectId}/marketplace/topics/{topicId}/replies/{replyId}")
    fun editMarketplaceReply(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                             @Path("replyId") replyId: String, @Body reply: Reply): Completable

    /**
     * Delete a reply(s) in Marketplace.
     */
    @DELETE("me/projects/{projectId}/marketplace/topics/{topicId}/replies/{replyId}")
    fun deleteMarketplaceReply(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Path("topicId") topicId: String,
                               @Path("replyId") replyId: String): Completable

    /**
     * Start a chat with another user in Marketplace.
     */
    @POST("me/projects/{projectId}/marketplace/profile/chat")
    fun startChat(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Body chatRoomRequest: ChatRoomRequest): Observable<ChatRoom>

    /**
     * Mark the chat message as read.
     */
    @PATCH("me/projects/{projectId}/marketplace/profile/chat/message/{messageId}/read")
    fun markChatMessageAsRead(@Header("Authorization") zenDeskToken: String, @Path("projectId") projectId: String, @Path("messageId") messageId: String): Completable

    /**
     * Update the latest chat message.
     */
    @POST("me/projects/{projectId}/marketplace/profile/chat/message")
    fun updateLatestChatMessage(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Body chatRoomLastMessage: ChatRoomLastMessage): Completable

    /**
     * Create a marketplace file to upload.
     */
    @POST("me/projects/{projectId}/marketplace/files")
    fun createMarketplaceFileToUpload(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String, @Body fileRequest: CommunityFileRequest): Observable<FileResponse>

    /**
     * Get a list of tag filter in order to filter the marketplace topic.
     */
    @GET("me/projects/{projectId}/marketplace/tags")
    fun getMarketplaceTags(@Header("Authorization") zendeskToken: String, @Path("projectId") projectId: String): Observable<ListResponse<Tag>>

}
