/*
 * Wraps the single push notification token string for an offline-push request.
 */
package com.brabetix.homeservice.model.api.visitor.akuvox

data class AkuvoxPushOfflineRequest(
        val pushNotificationToken: String
)
