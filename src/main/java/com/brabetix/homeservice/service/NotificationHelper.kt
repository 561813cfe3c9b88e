/*
 * Turns a title, body, colour and push type into a notification that opens the main screen when
 * tapped. create fills the builder kept between calls, and submit or schedule posts it under the
 * id given at construction. create must come first: submit does nothing until a builder exists.
 * The same id is both the notification id and the PendingIntent request code, so helpers with
 * different ids keep separate extras.
 */
package com.brabetix.homeservice.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.brabetix.homeservice.R

/**
 * Builds a local notification that opens the main screen with the push type and its data JSON as
 * the TYPE / DATA extras, and posts it now (submit) or after a delay (schedule). A notification
 * posted with an id already shown replaces it.
 */
class NotificationHelper(private val context: Context, private val id: Int) {

    private var builder: NotificationCompat.Builder? = null

    fun create(title: String, body: String, color: Int, type: String?, data: String? = null): NotificationHelper {
        // Named rather than imported, so this helper does not depend on the screen it opens.
        val intent = Intent().setClassName(context, MAIN_ACTIVITY).apply {
            // CLEAR_TOP with SINGLE_TOP brings back a running main screen instead of stacking a
            // new one. NEW_TASK lets the launch come from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra(TYPE, type)
            // When data is null, no DATA extra is added at all.
            data?.let { putExtra(DATA, it) }
        }
        // FLAG_UPDATE_CURRENT makes a later create with the same id replace the extras of a
        // pending intent already handed out, instead of keeping the old ones.
        val pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_home)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
        return this
    }

    fun submit() {
        val notificationBuilder = builder ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8.0. Creating a channel id that already exists does not
        // add a second one, so each submit can call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        manager.notify(id, notificationBuilder.build())
    }

    /**
     * Posts the notification after delayMillis while the app process lives.
     */
    fun schedule(delayMillis: Long) {
        // The delay is counted in uptime on the main looper, so deep sleep does not count toward
        // it, and submit then runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ submit() }, delayMillis)
    }

    companion object {
        const val TYPE = "TYPE"
        const val DATA = "DATA"
        private const val CHANNEL_ID = "home_service"
        /**
         * Must match the main screen's full class name. A rename of that class is not caught at
         * compile time.
         */
        private const val MAIN_ACTIVITY = "com.brabetix.homeservice.ui.main.MainActivity"
    }
}
