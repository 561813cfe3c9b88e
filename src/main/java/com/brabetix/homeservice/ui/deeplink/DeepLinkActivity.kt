/*
 * Routes an incoming deep-link URI to a screen and then finishes itself, so it never stays on the
 * back stack. onCreate only accepts a URI whose scheme matches the app_scheme string resource and
 * whose host is "app". The first path segment picks the target, and the second refines it for some
 * targets. Web targets go through the presenter, which resolves the URL asynchronously and calls
 * back launchWeb, launchWebWithToken or showError. Other targets launch directly. Anything
 * unrecognised ends in launchLatestActivityIfExist.
 */
package com.brabetix.homeservice.ui.deeplink

import android.app.ActivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.repository.notification.NotificationRepository
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.model.event.CloseEvent
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.epayment.dialog.BookingEPaymentDialogActivity
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.ui.profile.ProfileActivity
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.toISO8601
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import java.util.Calendar

class DeepLinkActivity : BaseActivity<DeepLinkContract.View, DeepLinkContract.Presenter>(), DeepLinkContract.View {

    override var mPresenter: DeepLinkContract.Presenter = DeepLinkPresenter()
    /**
     * Koin injects this lazily, so the repository is only resolved when the test_notification
     * branch first uses it.
     */
    val notificationRepository by inject<NotificationRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent.data

        // For example, "<app_scheme>://app/webview/close" gives path0 "webview" and path1 "close".
        // An empty path makes both null, so it falls to the else branch below.
        if (data != null && data.scheme == getString(R.string.app_scheme) && data.host == "app") {
            val path0 = data.pathSegments?.getOrNull(0)
            val path1 = data.pathSegments?.getOrNull(1)
            when (path0) {
                "test_notification" -> {
                    val calendar: Calendar = Calendar.getInstance()
                    val timestamp: String = calendar.time.toISO8601()
                    // Insert and prune run in a GlobalScope coroutine that isn't tied to this
                    // activity, so the finish() below doesn't cancel them.
                    // deleteOldestNotifications runs only after the insert completes.
                    GlobalScope.launch {
                        val notification = PushNotification(message = "test on $timestamp", title = "Keep Calm", createdAt = timestamp)
                        notificationRepository.insert(notification)
                        notificationRepository.deleteOldestNotifications()
                    }
                    finish()
                }
                "webview" -> {
                    // "close" posts an event instead of opening a page. Every other webview path
                    // lets the presenter read the url query parameter.
                    if (path1 == "close") {
                        closeWeb()
                    } else {
                        mPresenter.requestLaunchWeb(data)
                    }
                }
                "webview_token" -> {
                    // This is the same flow as webview, but with useToken set, so the presenter
                    // answers through launchWebWithToken.
                    mPresenter.requestLaunchWeb(data, true)
                }
                "profile" -> launchProfile()
                "trendy_wash" -> {
                    if (path1 == "login") {
                        launchTrendyWash(data.getQueryParameter("customer_id"))
                    } else {
                        launchLatestActivityIfExist()
                    }
                }
                "booking_epayment" -> launchBookingEPayment(data)
                "chat" -> {
                    if (path1 == "private") {
                        // Missing query parameters become empty strings, never null.
                        val projectId = data.getQueryParameter("project_id") ?: ""
                        val me = data.getQueryParameter("user_id") ?: ""
                        val room = data.getQueryParameter("room_id") ?: ""
                        val talker = data.getQueryParameter("talker_name") ?: ""
                        launchChat(projectId, me, room, talker)
                    } else {
                        launchLatestActivityIfExist()
                    }
                }
                else -> launchLatestActivityIfExist()
            }
        } else {
            launchLatestActivityIfExist()
        }
    }

    /**
     * Each launch method starts its target and then finishes, so pressing back skips this routing
     * activity.
     */
    override fun launchWeb(url: String) {
        WebActivity.start(this, url, "")
        finish()
    }

    override fun launchWebWithToken(url: String) {
        WebActivity.start(this, url, "", true)
        finish()
    }

    override fun closeWeb() {
        // Only subscribers registered on the default EventBus receive CloseEvent(true). This
        // activity just posts it and closes.
        EventBus.getDefault().post(CloseEvent(true))
        finish()
    }

    override fun launchTrendyWash(customerId: String?) {
        TrendyWashMainActivity.loggedIn(this, customerId)
        finish()
    }

    override fun launchProfile() {
        ProfileActivity.start(this)
        finish()
    }

    override fun launchBookingEPayment(uri: Uri) {
        val unitId = uri.getQueryParameter("unitId")
        val bookingId = uri.getQueryParameter("bookingId")
        val title = uri.getQueryParameter("title")
        val subtitle = uri.getQueryParameter("subtitle")
        val price = uri.getQueryParameter("total")
        // A missing bookingId or unitId is passed as an empty string, while title, subtitle and
        // price (read from "total") may stay null.
        BookingEPaymentDialogActivity.start(this, bookingId ?: "", unitId ?: "", title, subtitle, price)
        finish()
    }

    fun launchChat(projectId: String, userId: String, roomId: String, talkerName: String) {
        finish()
    }

    /**
     * This checks up to 10 tasks from the deprecated getRunningTasks. If a task's top activity is
     * this class and the task holds more than one activity, something lies beneath it, so
     * finishing is enough. For example, a link opened over a running MainActivity has
     * numActivities 2 and just closes. Otherwise MainActivity is started first.
     */
    override fun launchLatestActivityIfExist() {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val runningTasks = activityManager.getRunningTasks(10)
        for (task in runningTasks) {
            if (task.topActivity?.className == javaClass.name && task.numActivities > 1) {
                finish()
                return
            }
        }
        MainActivity.start(this)
        finish()
    }

    /**
     * The message argument is ignored, and a generic error_default_message toast is shown instead.
     */
    override fun showError(message: String) {
        launchLatestActivityIfExist()
        Toast.makeText(this, getString(R.string.error_default_message), Toast.LENGTH_LONG).show()
        finish()
    }
}
