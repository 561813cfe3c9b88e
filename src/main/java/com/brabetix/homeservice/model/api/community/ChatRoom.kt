/*
 * Chat room summary with the other participant and the newest message; isRead alone is var, so
 * read state can change in place.
 */
package com.brabetix.homeservice.model.api.community

data class ChatRoom(
        val roomId: String? = null,
        val talker: User? = null,
        val messageType: String? = null,
        val lastMessageId: String? = null,
        val lastMessage: String? = null,
        var isRead: Boolean? = null,
        val lastMessageCreatedAt: String? = null
)
