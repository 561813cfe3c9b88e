/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs each swap one fragment into the
 * container, plus routing for push-notification intents, location updates, an in-app update banner
 * and analytics forwarding. Intents arrive through onCreate or onNewIntent and are dispatched by
 * notification type, either straight to a feature activity or through the Home tab's HomeFragment.
 * That HomeFragment reference, fragmentHome, is shared state that only the Home tab selection
 * assigns, so Home must be selected before notification routing or location sorting can reach it.
 * The presenter starts in onCreate and is destroyed in onDestroy, and EventBus registration spans
 * onStart to onDestroy.
 */
package com.brabetix.homeservice.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.brabetix.homeservice.AppController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.FeatureConfig
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.database.PreferenceHelper.set
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.notification.PushNotificationData
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.service.NotificationHelper
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.announcement.summary.SummaryAnnouncementFragment
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.chat.ChatActivity
import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.ui.home.HomeFragment
import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterActivity
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterActivity
import com.brabetix.homeservice.ui.more.MoreFragment
import com.brabetix.homeservice.ui.news_feed.NewsFeedFragment
import com.brabetix.homeservice.ui.notification.NotificationFragment
import com.brabetix.homeservice.ui.privilege.PrivilegeFragment
import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxActivity
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.ui.web.WebFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceNonExistFragment
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.withDelay

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert

import permissions.dispatcher.PermissionRequest

import vc.siriventures.facility_booking.model.event.Analytics
import vc.siriventures.facility_booking.model.event.AnalyticsEvent
import vc.siriventures.facility_booking.model.event.AnalyticsScreen
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity

class MainActivity : BaseActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    override var mPresenter: MainContract.Presenter = MainPresenter()

    private lateinit var prefs: SharedPreferences

    /**
     * Starts at -1 so that no real menu id matches it, which lets the first tab selection pass the
     * reselection check in the listener.
     */
    private var currentPageId: Int = -1

    private var mFusedLocationClient: FusedLocationProviderClient? = null

    var mMenu: Menu? = null

    /**
     * Only the Home branch of the navigation listener assigns fragmentHome, so it stays null until
     * Home has been selected once; the other fragment fields get a fresh instance on every
     * selection of their tab.
     */
    private var fragmentHome: HomeFragment? = null
    private var fragmentMore: MoreFragment? = null
    private var fragmentBrabetixFamily: WebFragment? = null
    private var fragmentNotification: NotificationFragment? = null
    private var fragmentNewsFeed: NewsFeedFragment? = null
    private var fragmentSummaryAnnouncement: SummaryAnnouncementFragment? = null

    private var badgeAnnouncement: BadgeDrawable? = null

    /**
     * A new intent delivered to this running activity is routed the same way as the launch intent
     * in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIncomingIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        (application as AppController).removeBadgeCount()

        // Setting selectedItemId fires the navigation listener, so resuming on the family tab
        // always swaps in the Home fragment.
        if (bottomNav.selectedItemId == R.id.navigation_brabetix_family) {
            bottomNav.selectedItemId = R.id.navigation_home
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground while unregister happens only in
        // onDestroy, and EventBus throws when an already-registered subscriber registers again, so
        // the check keeps repeated starts from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The TYPE extra chooses the action and the DATA extra carries the JSON payload; parsing and
     * routing happen only when both are present, and any exception from parsing or starting a
     * screen is logged and swallowed. For example, type CHAT with unitId and projectId both set
     * opens ChatActivity directly, while CHAT missing either one falls back to menu navigation
     * through Home.
     */
    private fun handleIncomingIntent(intent: Intent) {
        val type = intent.getStringExtra(NotificationHelper.TYPE)
        // The intent built by reload() carries this type and no DATA extra, so this branch is the
        // only thing it triggers.
        if (type == Feature.REFRESH) {
            bottomNav.selectedItemId = R.id.navigation_home
            fragmentHome?.refreshHome(true)
        }
        intent.getStringExtra(NotificationHelper.DATA)?.let { json ->
            if (type != null) {
                try {
                    val notificationData = Gson().fromJson<PushNotificationData>(json, PushNotificationData::class.java)

                    // also skips routing entirely when Gson yields null for the payload.
                    notificationData?.also {payload ->
                        if (type == Feature.IBOX) {
                            // These ten feature types are handled identically, by opening their
                            // menu entry through HomeFragment; they differ only in the type string
                            // passed on.
                            navigateToMenu(type, payload)
                        } else if (type == Feature.VISITOR_QR_TEOHONG) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.MAINTENANCE_GUIDE) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.VISITOR_PASS_LIV24_V3) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.HOME_FIXING) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.MAIL_BOX) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.COMMERCIAL_SERVICE_AIR_CLEANING) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.COMMERCIAL_SERVICE_GARDENING) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.COMMERCIAL_SERVICE_CLEANING) {
                            navigateToMenu(type, payload)
                        } else if (type == Feature.COMMERCIAL_SERVICE_HOME_DECORATION) {
                            navigateToMenu(type, payload)

                        } else if (type == Feature.ANNOUNCEMENT) {
                            ContentActivity.start(this, payload.objectId)

                        } else if (type == Feature.CHAT) {
                            if (
                                    payload.unitId != null
                                    && payload.projectId != null
                            ) {
                                ChatActivity.start(
                                        activity = this,
                                        hut = Hut(id = payload.unitId,
                                                images = payload.profileImage
                                                        ?: "",
                                                projectId = payload.projectId),
                                        defaultTitle = getString(R.string.chat)
                                )
                            } else {
                                navigateToMenu(type, payload)
                            }

                        } else if (type == Feature.PARTNER_BRABETIX_SMART_ELECTRIC_METER) {
                            // The meter, visitor pass and mailbox screens need a unit id; when the
                            // payload lacks one, no screen opens.
                            payload.unitId?.let {
                                SmartElectricMeterActivity.start(this, it, null)
                            }

                        } else if (type == Feature.PARTNER_BRABETIX_SMART_WATER_METER) {
                            payload.unitId?.let {
                                SmartWaterMeterActivity.start(this, it, null)
                            }

                        } else if (type == Feature.VISITOR_PASS) {
                            payload.unitId?.let {
                                VisitorPassActivity.start(this, it, "")
                            }

                        } else if (type == Feature.PARTNER_BRABETIX_KEYCEIVE_SMART_MAILBOX) {
                            payload.unitId?.let {
                                SmartMailboxActivity.start(this, it, "")
                            }

                        } else if (type == Feature.MARKETPLACE) {
                            // Only a payload whose own type equals Feature.MARKETPLACE followed by
                            // "_REPLY" opens a topic, and it also needs both slug and topicId;
                            // other marketplace payloads do nothing.
                            if (payload.type == Feature.MARKETPLACE+"_REPLY") {
                                val slug = payload.slug
                                val topicId = payload.topicId
                                if (slug != null && topicId != null) {
                                    MarketplaceActivity.start(this, slug, topicId, "Marketplace")
                                } else {
                                    showError("Topic not found")
                                }
                            }

                        } else if (type == Feature.FACILITY_BOOKING_V2) {
                            val projectId = payload.projectId
                            val homeId = payload.unitId
                            // Facility booking opens only when both the project and the unit id
                            // are present.
                            if (projectId != null && homeId != null) {
                                FacilityBookingNextActivity.start(this, projectId, homeId, getString(R.string.facility_booking), 1, getString(R.string.app_scheme))
                            }

                        }
                    }
                } catch (e: Exception) {
                    Log.e("MainActivity", e.message, e)
                }
            }
        }
    }

    private fun navigateToMenu(type: String, notificationData: PushNotificationData) {
        // Selecting Home first runs the listener, which creates or finds HomeFragment and assigns
        // fragmentHome before the wait below reads it.
        bottomNav.selectedItemId = R.id.navigation_home

        //delay if not init
        waitAndNavigateToMenu(type, notificationData)
    }

    private fun waitAndNavigateToMenu(feature: String, data: PushNotificationData) {
        // If fragmentHome is still null the request is dropped; otherwise navigationToMenu runs
        // later through withDelay with the value 500 rather than immediately.
        this.fragmentHome?.let {
            withDelay({ it.navigationToMenu(feature, data) }, 500)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selected tab id is saved under NAV_PAGE so the restore below can select the same tab
        // again.
        outState.putInt("NAV_PAGE", bottomNav.selectedItemId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Selecting the saved tab fires the navigation listener before the base class restores
        // view state.
        bottomNav.selectedItemId = savedInstanceState.getInt("NAV_PAGE")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bottomNav and the other synthetic views are touched.
        setContentView(R.layout.activity_main)

        (application as AppController).guardRoute(this)

        // The listener is attached before Home is selected so that this selection builds
        // HomeFragment and sets fragmentHome.
        bottomNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        bottomNav.selectedItemId = R.id.navigation_home

        // After Home is there, so a push that routes through Home finds it.
        handleIncomingIntent(intent)

        // Screen size in dp and density, shown in the debug label
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Pixels are divided by density and rounded; for example 1080x1920 pixels at density 3.0
        // and 480 dpi give the label "360x640 (480)".
        val height = Math.round(metrics.heightPixels / metrics.density)
        val width = Math.round(metrics.widthPixels / metrics.density)

        textDebug.text = "${width}x${height} (${metrics.densityDpi})"
        textDebug.hide()

        prefs = PreferenceHelper.defaultPrefs(this)
        val notificationFromRemoteConfig = prefs.getBoolean(PreferenceHelper.NOTIFICATION_ANNOUNCEMENT, false)
        // Tabs for disabled features are taken out of the menu after Home is already selected, so
        // removing them never leaves the bar without a selection.
        if (!FeatureConfig.BRABETIX_FAMILY) {
            bottomNav.menu.removeItem(R.id.navigation_brabetix_family)
        }
        if  (!FeatureConfig.NEWS_FEED) {
            bottomNav.menu.removeItem(R.id.navigation_plus_story)
        }

        // Startup ends by asking for notification permission, starting location through
        // requestLocationWithPermissionCheck, checking for an app update and then starting the
        // presenter.
        requestNotificationPermission()

        requestLocationWithPermissionCheck()

        checkAppUpdate()
        mPresenter.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // APP_UPDATE is the request code passed to startUpdateFlowForResult; any result other than
        // RESULT_OK, including a cancelled update, shows the error snackbar.
        if (requestCode == APP_UPDATE) {
            if (resultCode != Activity.RESULT_OK) {
                snackError(this, "Update failed")
            }
        }
    }


    /**
     * Loads the icon URL with Glide into a drawable and sets it as the family tab's icon; findItem
     * returns null once that tab has been removed, and the safe call then skips the assignment.
     */
    override fun setPrivilegeButton(iconUrl: String) {
        if (FeatureConfig.BRABETIX_FAMILY) {
            Glide.with(this).load(iconUrl).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    bottomNav.menu.findItem(R.id.navigation_brabetix_family)?.icon = resource
                }
            })
        }
    }

    private fun checkAppUpdate() {
        // The banner stays hidden unless Play reports an update that is available and allowed as
        // an immediate update; a failed info task leaves it hidden because only a success listener
        // is attached.
        layoutAppUpdate.hide()
        // Runs only on SDK levels above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Creates instance of the manager.
            val manager = AppUpdateManagerFactory.create(this)
            // Requests the current update info.
            val appUpdateInfoTask = manager.getAppUpdateInfo()
            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    layoutAppUpdate.show()
                    // Tapping the button starts the immediate update flow and hides the banner,
                    // and the outcome comes back to onActivityResult under APP_UPDATE.
                    buttonUpdate.setOnClickListener {
                        manager.startUpdateFlowForResult(
                                // The update info returned by 'getAppUpdateInfo()'.
                                appUpdateInfo,
                                // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                this,
                                // Include a request code to later monitor this update request.
                                APP_UPDATE)
                        layoutAppUpdate.hide()
                    }
                }
            }
        }
    }

    /**
     * Reselecting the current tab returns false without touching fragments; for example, choosing
     * Home while currentPageId already holds navigation_home replaces nothing.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        if (item.itemId != currentPageId) {

            // currentPageId is updated before the when, so an id that falls into the else branch
            // is still recorded as current.
            currentPageId = item.itemId

            when (item.itemId) {
                R.id.navigation_home -> {
                    // Home already added is reused; notification routing and location sorting
                    // target this reference.
                    fragmentHome = supportFragmentManager.findFragmentByTag("home") as? HomeFragment ?: HomeFragment.newInstance()
                    replaceNonExistFragment(this, fragmentHome!!, "home", true)

                }
                R.id.navigation_news -> {
                    // clear the unread announcement flag
                    prefs[PreferenceHelper.NOTIFICATION_ANNOUNCEMENT] = false
                    badgeAnnouncement?.isVisible = false

                    fragmentSummaryAnnouncement = SummaryAnnouncementFragment.newInstance()
                    replaceNonExistFragment(this, fragmentSummaryAnnouncement!!, "news", false)
                }
                R.id.navigation_plus_story -> {
                    fragmentNewsFeed = NewsFeedFragment.newInstance()
                    replaceNonExistFragment(this, fragmentNewsFeed!!, "plus_story", false)
                }
                R.id.navigation_brabetix_family -> {
                    // PrivilegeFragment is stored in a WebFragment-typed field, so it has to be a
                    // WebFragment subtype for this to compile.
                    fragmentBrabetixFamily = PrivilegeFragment.newInstance()
                    replaceNonExistFragment(this, fragmentBrabetixFamily!!, "brabetix", false)
                }
                R.id.navigation_more -> {
                    fragmentMore = MoreFragment.newInstance()
                    replaceNonExistFragment(this, fragmentMore!!, "more", true)
                }
                else -> return@OnNavigationItemSelectedListener false

            }
            return@OnNavigationItemSelectedListener true
        }

        false
    }

    private val mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {

            // The result's last location is handed on, even when it is null, and it is dropped
            // whenever HomeFragment has not been created yet.
            val location: Location? = locationResult.lastLocation
            fragmentHome?.sortHomeByLocation(location)
        }
    }

    /**
     * Lint's missing-permission check is suppressed here; onCreate calls
     * requestLocationWithPermissionCheck instead of calling this method directly.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The cached last location gives Home an early sort before the periodic updates below
        // begin.
        mFusedLocationClient?.lastLocation?.addOnSuccessListener {
            fragmentHome?.sortHomeByLocation(it)
        }

        mFusedLocationClient?.let {
            // Balanced power accuracy with a five-minute interval, which TimeUnit converts to
            // 300000 milliseconds.
            val locationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                interval = TimeUnit.MINUTES.toMillis(5)
            }

            // Callbacks are delivered on the calling thread's looper, which is the main thread
            // when called from the activity. These updates are removed in onDestroy.
            it.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())
        }
    }

    /**
     * 444 is the request code for the notification permission request, and its result arrives in
     * onRequestPermissionsResult.
     */
    val _PERMISSION = 444
    var PERMISSIONS = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    fun requestNotificationPermission() {
        // Asks only on SDK levels above S and only while POST_NOTIFICATIONS is not yet granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this, PERMISSIONS, _PERMISSION)
            }
        }
    }

    /**
     * Shows the location rationale dialog; yes continues the pending PermissionRequest with
     * proceed and no abandons it with cancel.
     */
    fun showRationaleForLocation(request: PermissionRequest) {
        val msg = getString(R.string.permission_rationale_location)
        val title = getString(R.string.permission_rationale_location_title)
        alert (msg, title) {
            positiveButton(android.R.string.yes) { request.proceed() }
            negativeButton(android.R.string.no) { request.cancel() }
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on to the two-argument
        // onRequestPermissionsResult overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onNeverAskAgain() {}

    fun onPermissionDenied() {}

    companion object {
        /**
         * Request code that matches the update flow started in checkAppUpdate with its result in
         * onActivityResult.
         */
        const val APP_UPDATE = 1

        fun start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK clears the existing task, so this MainActivity
                // becomes the task's root.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }

        fun reload(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                // The REFRESH type makes handleIncomingIntent select Home and refresh it, while
                // CLEAR_TOP removes any activities stacked above an existing MainActivity.
                putExtra(NotificationHelper.TYPE, Feature.REFRESH)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Teardown destroys the presenter, stops the location updates requested in requestLocation
        // and unregisters from EventBus before the base class finishes.
        mPresenter.destroy()
        mFusedLocationClient?.removeLocationUpdates(mLocationCallback)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun showError(message: String) {

    }

    /**
     * Receives Analytics posts on the main thread; events go to sendEvent with optionalProp spread
     * into varargs, screens go to sendScreenView, and any other Analytics subtype is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCalled(analytics: Analytics) {
        when (analytics) {
            is AnalyticsEvent -> sendEvent(
                category = analytics.category,
                action = analytics.action,
                label = analytics.label,
                logVersion = analytics.logVersion,
                optionalProp = *analytics.optionalProp.toTypedArray()
            )
            is AnalyticsScreen -> sendScreenView(analytics.screenName)
        }

    }

}
