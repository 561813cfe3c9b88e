package com.brabetix.homeservice.model.api.notification

/**
 * Every property has a default, so an instance can be built with no arguments and absent fields
 * stay null, zero or false.
 */
data class PushNotification(
    val _id: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val type: String? = null,
    val createdAt: String? = null,
    val isRead: Boolean = false,
    val data: PushNotificationData? = null
)
