/*
 * Feeds AppFirebaseMessagingService one push message and checks what it leaves behind. There is a
 * single posted notification whose tap intent opens MainActivity with the push's type and data as
 * extras. In preferences, the notification count is one and the announcement flag is set. The data
 * field travels as the raw JSON string, unparsed.
 */
package com.brabetix.homeservice.service

import android.app.NotificationManager
import android.content.Context
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.menu.Feature
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppFirebaseMessagingServiceTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aPushBecomesANotificationThatOpensTheMainScreenWithItsTypeAndData() {
        // create() runs the service's onCreate, so it has its context before a message arrives.
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("title", "Parcel")
                .addData("message", "A parcel is waiting").addData("type", Feature.ANNOUNCEMENT)
                .addData("data", "{\"objectId\":\"ann-1\"}").build())

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails on zero or several notifications, so one push must give exactly one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Parcel", shadowOf(notification).contentTitle)
        // savedIntent is the Intent the PendingIntent was built from, so its target and extras can
        // be read without tapping.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.brabetix.homeservice.ui.main.MainActivity", intent.component!!.className)
        assertEquals(Feature.ANNOUNCEMENT, intent.getStringExtra(NotificationHelper.TYPE))
        assertEquals("{\"objectId\":\"ann-1\"}", intent.getStringExtra(NotificationHelper.DATA))
        val prefs = PreferenceHelper.defaultPrefs(service)
        // Robolectric gives each test fresh preferences, so one push takes the count from 0 to 1.
        assertEquals(1, PreferenceHelper.get(prefs, PreferenceHelper.NOTIFICATION_COUNT, 0))
        assertTrue(PreferenceHelper.get(prefs, PreferenceHelper.NOTIFICATION_ANNOUNCEMENT, false)!!)
    }
}
