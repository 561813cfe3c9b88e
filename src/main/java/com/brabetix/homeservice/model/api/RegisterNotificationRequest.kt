/*
 * Carries an FCM token with language and country codes, which default to null; platform defaults
 * to android.
 */
package com.brabetix.homeservice.model.api

data class RegisterNotificationRequest(
        val fcmToken: String? = null,
        val langCode: String? = null,
        val countryCode: String? = null,
        val platform: String = "android"
)
