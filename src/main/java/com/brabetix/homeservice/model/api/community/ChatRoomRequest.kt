/*
 * Request body carrying only the userId for a chat room call.
 */
package com.brabetix.homeservice.model.api.community

data class ChatRoomRequest(
        val userId: String? = null
)
