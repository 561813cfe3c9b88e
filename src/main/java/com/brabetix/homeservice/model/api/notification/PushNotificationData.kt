/*
 * Payload carried by a push notification, kept inside the notification table as data_-prefixed
 * columns.
 */
package com.brabetix.homeservice.model.api.notification

/**
 * Only objectId is non-nullable; every other field defaults to null, so partial payloads still
 * construct.
 */
data class PushNotificationData(
    val objectId: String = "",
    val unitId: String? = null,
    val projectId: String? = null,
    val accessoryId: String? = null,
    val profileImage: String? = null,
    val planId: String? = null,
    val type: String? = null,
    val chatroomId: String? = null,
    val customerId: String? = null,
    val marketplaceUserId: String? = null,
    val talkerName: String? = null,
    val lastMessageId: String? = null,
    val topicId: String? = null,
    val slug: String? = null


)
