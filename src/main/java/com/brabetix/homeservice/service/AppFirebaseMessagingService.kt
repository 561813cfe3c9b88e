/*
 * Handles FCM tokens and incoming messages. A new token is registered with the server under the
 * device's ANDROID_ID and then used for account setup. Each message raises the launcher badge
 * first. Its title, body, type and extra data come from the data payload, or else from the
 * notification payload, and go to checkNotification, which posts and logs them unless the user
 * turned notifications off.
 */
package com.brabetix.homeservice.service

import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.data.network.firebase.AccountHelper
import com.brabetix.homeservice.model.menu.Feature

import java.util.concurrent.atomic.AtomicInteger

import me.leolin.shortcutbadger.ShortcutBadger

class AppFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned in onMessageReceived; calling checkNotification before any message arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        AccountHelper.sendRegistrationToServer(this, deviceId, token)
        AccountHelper.setupAccountManager(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        prefs = PreferenceHelper.defaultPrefs(this)
        showBadgeCount()
        val data = remoteMessage.data
        var title = "Brabetix Home"
        var content = "Click to open app"
        // The data payload wins over the notification block. Content falls back from "message" to
        // "body" and type from "type" to "push_type", and a missing key keeps the defaults above.
        if (data.isNotEmpty()) {
            Log.d("Notification", "1 $remoteMessage\n${remoteMessage.notification?.title}\n${remoteMessage.data}")
            data.get("title")?.let { title = it }
            (data.get("message") ?: data.get("body"))?.let { content = it }
            val type =
                if (data.get("type") != null) data.get("type")
                else data.get("push_type")
            val dataString = data.get("data")
            checkNotification(title, content, type, dataString)
        } else if (remoteMessage.notification != null) {
            Log.d("Notification", "2 $remoteMessage\n${remoteMessage.notification?.title}\n${remoteMessage.data}")
            // A notification titled "Call" is tagged with type "Call" so that NotificationID gives
            // it id 1; any other title goes out untyped.
            if (remoteMessage.notification?.title == "Call") {
                remoteMessage.notification?.title?.let { title = it }
                remoteMessage.notification?.body?.let { content = it }
                checkNotification(title, content, "Call", null)
            } else {
                remoteMessage.notification?.title?.let { title = it }
                remoteMessage.notification?.body?.let { content = it }
                checkNotification(title, content, null, null)
            }
        }

    }

    fun checkNotification(title: String, body: String, type: String?, data: String?) {
        // Runs before the opt-out check, so the announcement flag is set even when notifications
        // are muted.
        interceptNotificationAction(type)
        val isNotificationAll = PreferenceHelper.get(prefs, PreferenceHelper.NOTIFICATION_ALL, true)

        if (isNotificationAll ?: true) {
            val color = resources.getColor(R.color.colorAccent)
            // A null type is looked up as an empty string, which draws a fresh counter id.
            NotificationHelper(this, NotificationID.getId(type ?: "")).create(title, body, color, type, data).submit()

            val analytic = AnalyticProvider(this)
            analytic.sendEvent("Notification", type ?: "", "title: $title content: $body")
        }
    }

    object NotificationID {

        /**
         * Increments before use, so the first generic id is 21, clear of the fixed ids 0 and 1.
         */
        private val counter = AtomicInteger(20)

        /**
         * Chat and call reuse ids 0 and 1; every other type gets a new id each time.
         */
        fun getId(type: String) :Int {
           return if (type == Feature.CHAT) {
                0
            } else if (type == "Call") {
                1
            } else {
                counter.incrementAndGet()
            }
        }

    }

    /**
     * Counts every received message, shown or not: a stored 4 becomes 5 and the badge shows 5,
     * while a missing value starts from 0.
     */
    private fun showBadgeCount() {
        val count = PreferenceHelper.get(prefs, PreferenceHelper.NOTIFICATION_COUNT, 0) ?: 0
        PreferenceHelper.set(prefs, PreferenceHelper.NOTIFICATION_COUNT, count + 1)
        ShortcutBadger.applyCount(this, count + 1)
    }

    private fun interceptNotificationAction(type: String?) {
        if (type == Feature.ANNOUNCEMENT) {
            PreferenceHelper.set(prefs, PreferenceHelper.NOTIFICATION_ANNOUNCEMENT, true)
        }
    }

}
