/*
 * Presents the home screen: it loads the user's homes, and on each selection it binds that home's
 * summary, sections, announcement, air-quality and event panels, then routes menu taps and
 * push-notification navigation to view launches. homeList, RuntimeCache.selectedHome and the
 * position fields tie these steps together. Several steps wait on selectedHomeObservable until the
 * home list exists. Results for air quality and events are cached in RuntimeCache, keyed by
 * project, so only the first visit to a project fetches them. Most menu actions read
 * RuntimeCache.selectedHome, so selectHome must have stored a home before a menu is chosen.
 */
package com.brabetix.homeservice.ui.home

import android.location.Location

import androidx.lifecycle.LiveData

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepository
import com.brabetix.homeservice.data.repository.notification.NotificationRepository
import com.brabetix.homeservice.data.repository.pdpa.PdpaRepository
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.model.api.notification.PushNotificationData
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.model.menu.ActionType
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.subscribe

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.AsyncSubject

import java.io.IOException
import java.net.URL
import java.util.Scanner

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

import retrofit2.HttpException

class HomePresenter(val notificationRepository: NotificationRepository,
                    val pdpaRepository: PdpaRepository,
                    val eventBookingRepository: EventBookingRepository)
    : BasePresenterImpl<HomeContract.View>(), HomeContract.Presenter {

    /**
     * Stays null until the homes are loaded; callers that need it while null either wait on
     * selectedHomeObservable or find nothing.
     */
    internal var homeList: List<Home>? = null
    /**
     * Position whose sections were last bound, or -1 when none are. It stops selectHome from
     * rebinding the same sections.
     */
    private var cacheSectionPosition: Int = -1
    internal val mHomeUpgradeCompositeDisposable = CompositeDisposable()
    /**
     * Is replaced, not cleared, on each fetch: a disposed CompositeDisposable would dispose
     * anything added to it at once, so fetchAqi needs a fresh one every time.
     */
    private var mAqiCompositeDisposable = CompositeDisposable()
    private var mEventBookingCompositeDisposable = CompositeDisposable()
    override var isAnnouncementShow: Boolean = false
    private var cacheDynamicMenu: DynamicMenu? = null
    /**
     * Once set, findNearestHome does nothing for the rest of this presenter's life.
     */
    private var disableFindNearestHome = false
    /**
     * Position last passed to selectHome, or -1 before the first call. It is updated even when the
     * position matches no home.
     */
    override var currentPosition: Int = -1
    /**
     * As an RxJava AsyncSubject it emits only its final list, and only once it completes.
     * Subscribers that arrive after completion still receive that list, so waiting callbacks run
     * exactly once.
     */
    internal val selectedHomeObservable = AsyncSubject.create<List<Home>>()
    override var notifications: LiveData<List<PushNotification>> = notificationRepository.getNotifications()
    override var unreadNotifications: LiveData<List<PushNotification>> = notificationRepository.getUnreadNotifications()

    companion object {
        // Lives in the companion, so the last known location outlives this presenter and is reused
        // by start on any later instance in the same process.
        private var userLocation: Location? = null
    }

    /**
     * Hides every panel before loading, so nothing from an earlier home stays visible. A stored
     * location is applied first: homeList is still null on a fresh instance, so sortHome
     * subscribes and sorts once the list arrives.
     */
    override fun start() {
        mView?.hideHome()
        mView?.hideSummary()
        mView?.hideAnnouncement()
        mView?.hideHomeAutomation()
        mView?.hideSection()
        if (HomePresenter.userLocation != null) {
            sortHome(userLocation!!)
        }
        fetchHome()
        fetchPopUp()
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun fetchHome() {
        ApiRepositoryProvider.provideApiAuthRepository(FetchHomeAction(this))
    }

    /**
     * A position outside homeList changes nothing on screen but still becomes currentPosition.
     */
    override fun selectHome(position: Int) {
        val home: Home? = homeList?.getOrNull(position)
        if (home != null) {
            RuntimeCache.selectedHome = home
            if (home.summary != null) {
                mView?.bindSummary(home.summary!!)
            } else {
                mView?.hideSummary()
            }
            // Sections are rebound only when the position differs from the last bound one. A null
            // section leaves the previous sections on screen.
            if (home.section != null && cacheSectionPosition != position) {
                mView?.bindSection(home.section!!)
                cacheSectionPosition = position
            }
            // The home-specific panels are reset and refetched only when the position changes.
            // Selecting position 2 twice runs this block once.
            if (currentPosition != position) {
                mView?.hideAnnouncement()
                mView?.hideHomeUpgrade()
                mHomeUpgradeCompositeDisposable.clear()
                mView?.hideHomeAutomation()
                isAnnouncementShow = false

                // The literal "plusProd" never contains "brabetixDev", so this block, with the
                // home-upgrade fetch and the story popup, never runs as written.
                if ("plusProd".contains("brabetixDev")) {
                    if (home.isSupportHomeUpgrade)
                        fetchHomeUpgrade(home)

                    mView?.showStoryPopup()
                }

                // AQI
                fetchAqi(home)

                // Event booking
                fetchEvent(home)
            }
            //Announcement
            if (home.announcement?.isNotEmpty() == true && home.isTransfer) {
                isAnnouncementShow = true
                mView?.bindAnnouncement(home.announcement!!)
            }
        }
        currentPosition = position
    }

    /**
     * Stores the location first, so a later start can reuse it even if the search below is
     * deferred.
     */
    override fun sortHome(location: Location) {
        userLocation = location

        if (homeList != null) {
            findNearestHome(location)
        } else {
            // With no list yet, the search waits for selectedHomeObservable. With no view
            // attached, the request is dropped apart from the stored location.
            mView?.let { view ->
                selectedHomeObservable.observe().subscribe(view, { this.findNearestHome(location) })
            }
        }
    }

    private fun findNearestHome(location: Location) {
        val findNearestHome = !disableFindNearestHome
        if (findNearestHome) {
            // Runs off the main thread through Anko doAsync.
            doAsync(FindNearestHomeAction(this, location))
        }
    }

    override fun fetchPopUp() {
        ApiRepositoryProvider.provideApiAuthRepository(FetchPopUpAction(this))
    }

    private fun fetchHomeUpgrade(home: Home) {
        mView?.showLoadingHomeUpgrade()
        ApiRepositoryProvider.provideApiAuthRepository(FetchHomeUpgradeAction(this, home))
    }

    /**
     * Requires a selected home, and fails with a null error otherwise.
     */
    override fun requestHomeUpgrade() {
        val home = RuntimeCache.selectedHome
        mView?.launchHomeUpgrade(home!!.unitId)
    }

    override fun requestAqi() {
        val home = RuntimeCache.selectedHome
        if (home != null)
            mView?.launchAqi(home)
    }

    /**
     * Nearly every branch needs RuntimeCache.selectedHome to be non-null and throws otherwise.
     * PARTNER_BRABETIX_COMMUNITY builds a fixed Home instead, so it works with no selection.
     * FACILITY_BOOKING_V2 passes the possibly null home on unchanged.
     */
    override fun selectMenu(menu: Menu) {
        val selectedHome = RuntimeCache.selectedHome
        when (menu.id) {
            Feature.MAIL_BOX -> mView?.launchMailbox(selectedHome!!, menu.title)
            Feature.HOME_CARE -> mView?.launchHomeCare(selectedHome!!.unitId, menu.title)
            Feature.FACILITY_BOOKING -> mView?.launchFacilityBooking(selectedHome!!, menu.title)
            Feature.DOWNPAYMENT -> mView?.launchDownPayment(selectedHome!!, menu.title)
            Feature.CHAT -> mView?.launchChat(selectedHome!!, menu)
            Feature.PHONE_DIRECTORY -> mView?.launchPhoneDirectory(selectedHome!!.projectId, menu.title)
            Feature.HOME_WALLET -> mView?.launchMyAccount(selectedHome!!, menu.title)
            Feature.INSPECTION -> mView?.launchInspection(selectedHome!!.unitId, menu.title)
            Feature.APPOINTMENT -> mView?.launchAppointment()
            Feature.TRANSFER -> mView?.launchTransfer(selectedHome!!.unitId, menu.title)
            Feature.CONTACT_US -> mView?.launchContactUs(selectedHome!!.unitId, menu.title)
            Feature.PROJECT_PROGRESS -> mView?.launchProjectProgress(selectedHome!!.projectId, selectedHome.title, menu.title)
            Feature.MECHANICAL_PARKING -> mView?.launchMechanicalParking(selectedHome!!.projectId, menu.title)
            Feature.SALE_RENTOUT -> mView?.launchSellAndRentOut()
            Feature.SALE -> mView?.launchSell()
            Feature.SUGGESTION -> mView?.launchSuggestion(selectedHome!!.unitId, menu.title)
            Feature.VISITOR_QR_TEOHONG -> mView?.launchVisitorAccess(selectedHome!!, menu.title)
            Feature.IBOX -> mView?.launchiBOX(selectedHome!!, menu)
            Feature.MY_HOME -> mView?.launchMyHome(selectedHome!!, menu.title)
            Feature.MAINTENANCE_GUIDE -> mView?.launchMaintenanceGuide(selectedHome!!, menu.title, null, null)
            Feature.PARTNER_SAMITIVEJ_HOSPITAL -> mView?.launchSVVH(selectedHome!!, menu)
            Feature.PARTNER_TRENDY_WASH -> mView?.launchTrendyWash(selectedHome!!, menu)
            Feature.PARTNER_TEOHONG_MECHANICAL_PARKING -> mView?.launchSmartParking(selectedHome!!, menu)
            Feature.PARTNER_BRABETIX_SMART_WATER_METER -> mView?.launchSmartWaterMeter(selectedHome!!, menu)
            Feature.PARTNER_BRABETIX_SMART_ELECTRIC_METER -> mView?.launchSmartElectricMeter(selectedHome!!, menu)
            Feature.PARTNER_BRABETIX_MEA -> mView?.launchMea(selectedHome!!, menu)
            Feature.PARTNER_PLUS_BOS -> mView?.launchBos(selectedHome!!, menu)
            Feature.VISITOR_PASS -> mView?.launchVisitorPass(selectedHome!!, menu)
            Feature.COMMERCIAL_SERVICE_AIR_CLEANING -> mView?.launchCommercialAirCleaning(selectedHome!!, menu)
            Feature.PARTNER_BRABETIX_SERVICE_AIR_CLEANING -> mView?.launchACCleaning(selectedHome!!, menu)
            Feature.PARTNER_SHARGE -> mView?.launchSharge(selectedHome!!, menu)
            Feature.COMMUNITY_PROJECT -> mView?.launchCommunity(selectedHome!!, menu)
            // Uses a Home built in place whose id field is "brabetix-community", so this entry
            // opens the same community screen for every user, whatever home is selected.
            Feature.PARTNER_BRABETIX_COMMUNITY -> mView?.launchCommunity(Home("", "", "", "", "", "brabetix-community", 0.00, 0.00, null, false, "", false, null, null, null), menu)
            Feature.MARKETPLACE -> mView?.launchMarketplace(selectedHome!!, menu)
            // The third argument picks the Akuvox screen: 0 here for the door phone, 1 on the next
            // line for guest registration.
            Feature.PARTNER_BRABETIX_AKUVOX_DOOR_PHONE -> mView?.launchAkuvox(selectedHome!!, menu, 0)
            Feature.PARTNER_BRABETIX_AKUVOX_GUEST_REGISTRATION -> mView?.launchAkuvox(selectedHome!!, menu, 1)
            Feature.PARTNER_BRABETIX_KEYCEIVE_SMART_MAILBOX -> mView?.launchSmartMailBox(selectedHome!!, menu)
            Feature.PARTNER_BRABETIX_XT_WEFITNESS_VIDEO -> mView?.launchVideoPlaylist(selectedHome!!, menu)
            Feature.FACILITY_BOOKING_V2 -> ApiRepositoryProvider.provideApiAuthRepository(SelectMenuAction(selectedHome, this, menu))
            Feature.HOME_FIXING -> mView?.launchHomeFixing(selectedHome!!, menu)
            Feature.FAVOURITE -> mView?.launchHomeFavourite(selectedHome!!, menu.title
                    ?: "")
            Feature.MY_PAYMENT -> mView?.launchMyPayment(selectedHome!!, menu)
            Feature.MY_PET -> mView?.launchMyPet(selectedHome!!, menu)
            Feature.COMMERCIAL_SERVICE_GARDENING -> mView?.launchCommercialGardening(selectedHome!!, menu)
            Feature.COMMERCIAL_SERVICE_CLEANING -> mView?.launchCommercialClening(selectedHome!!, menu)
            Feature.COMMERCIAL_SERVICE_HOME_DECORATION -> mView?.launchCommercialHomeDec(selectedHome!!, menu)
            Feature.VOTE -> mView?.launchVote(selectedHome!!, menu)
            Feature.PROMOTION_HOT_DEAL -> mView?.launchHotDeal(selectedHome!!, menu)
            Feature.UTILITIES -> mView?.launchUtilities(selectedHome!!, menu)
            // A dynamic menu prefers its url. Failing that, androidUri is copied into url, which
            // changes the caller's menu object, so that actionExtraMenu takes its web branch. With
            // neither, the generic other-service screen opens.
            Feature.OTHER_SERVICE_GARDENING -> {
                if (menu is DynamicMenu) {
                    if (menu.url != null) {
                        actionExtraMenu(menu)
                    } else if (menu.androidUri != null) {
                        menu.url = menu.androidUri
                        actionExtraMenu(menu)
                    } else {
                        mView?.launchOtherService(selectedHome!!, menu)
                    }
                } else {
                    mView?.launchOtherService(selectedHome!!, menu)
                }
            }
            Feature.OTHER_SERVICE_CLEANING_SERVICE -> {
                mView?.launchOtherService(selectedHome!!, menu)
            }
            Feature.OTHER_SERVICE_HOME_EXTENSION_AND_DECORATION -> {
                mView?.launchOtherService(selectedHome!!, menu)
            }
            else -> {
                // Features not listed above open only as dynamic menus. Any other Menu does
                // nothing.
                if (menu is DynamicMenu)
                    actionExtraMenu(menu)
            }
        }
    }

    /**
     * A copy is cached before the menu is acted on, so reopenPreviousMenuWith can replay it with a
     * different type. A url wins over every type: a menu with a url and type EXTERNAL_APP opens in
     * the browser.
     */
    private fun actionExtraMenu(menu: DynamicMenu) {
        cacheDynamicMenu = menu.copy()
        when {
            menu.url != null -> when {
                menu.type == ActionType.EXTERNAL_BROWSER_WITH_HEADER_TOKEN -> mView?.launchWebWithToken(menu.url
                        ?: "", menu.title ?: "")
                else -> mView?.launchWeb(menu.url ?: "", menu.title ?: "")
            }
            menu.type == ActionType.EXTERNAL_APP_WITH_TOKEN -> {
                // The token is only available asynchronously, so the deep link is built inside the
                // callback. "{token}" in androidUri is replaced with the repository's idToken.
                // Nothing opens if the repository is null.
                ApiRepositoryProvider.provideApiAuthRepository({ repository: ApiAuthRepository? ->
                    if (repository != null && menu.androidUri != null) {
                        val url = menu.androidUri!!.replace("{token}", repository.idToken)
                        mView?.launchDeepLink(menu.id
                                ?: "", menu.title ?: "", url, menu.androidPackageName)
                    }
                })
            }
            menu.type == ActionType.EXTERNAL_APP -> {
                when {
                    // A deep-link uri takes priority over launching by package name. An error is
                    // shown only when both are missing.
                    menu.androidUri != null -> mView?.launchDeepLink(menu.id ?: "", menu.title
                            ?: "", menu.androidUri!!, menu.androidPackageName)
                    menu.androidPackageName != null -> mView?.launchAnotherApp(menu.id ?: "", menu.title
                            ?: "", menu.androidPackageName!!)
                    else -> mView?.showError("Cannot open the app.")
                }
            }
            menu.type == ActionType.EXTERNAL_BROWSER_WITH_HEADER_TOKEN -> {
            }
            menu.type == ActionType.EXTERNAL_BROWSER -> {
                if (menu.url != null) {
                    mView?.launchWeb(menu.url!!, menu.title ?: "")
                }
            }
            menu.type == ActionType.MORE_MENU -> {
                if (menu.items != null) {
                    mView?.launchMenuService(menu.id ?: "", menu.title ?: "", menu.items!!)
                }
            }
            else -> mView?.launchDialogToUpdate(ActionExtraMenuNoOp)
        }
    }

    /**
     * Replays the cached menu with the query upper-cased as its type. When that equals
     * ActionType.EXTERNAL_APP, the cached url is cleared first; otherwise the url branch of
     * actionExtraMenu would win again and the new type would be ignored. Does nothing before any
     * dynamic menu has been opened.
     */
    override fun reopenPreviousMenuWith(query: String) {
        if (cacheDynamicMenu != null) {
            val type = query.toUpperCase()
            if (type == ActionType.EXTERNAL_APP) {
                cacheDynamicMenu?.url = null
            }
            cacheDynamicMenu?.type = type
            actionExtraMenu(cacheDynamicMenu!!)
        }
    }

    /**
     * With no homes loaded, the preview opens with an empty list, and with a null selection when
     * no home is selected.
     */
    override fun invokeProjectList() {
        val list = ArrayList<Hut>()
        homeList?.forEach({ p -> list.add(p.toHut()) })

        val selectedHome = RuntimeCache.selectedHome
        mView?.launceProjectPreview(list, selectedHome?.toHut())
    }

    override fun prepareForVoiceCommand() {
        val selectedHome = RuntimeCache.selectedHome
        if (selectedHome != null) {
            mView?.launchVoiceCommand(selectedHome)
        }
    }

    /**
     * The flag is set first, so a pending or later nearest-home sort cannot run after this
     * navigation has chosen its home.
     */
    override fun requestMenuNavigation(feature: String, data: PushNotificationData?) {
        disableFindNearestHome = true

        if (homeList == null) {
            // Until the homes load, navigation waits for selectedHomeObservable's single final
            // emission. The home is matched by unitId. indexOf gives -1 when no home matches, and
            // that value still reaches scrollToHome.
            mView?.let { view ->
                selectedHomeObservable.observe().subscribe(view, { homeList ->
                    if (data?.unitId != null) {
                        val home = homeList.firstOrNull { it.unitId == data.unitId }
                        mView?.scrollToHome(homeList.indexOf(home))
                        if (home != null) {
                            actionOnNavigate(feature, home, data)
                        }
                    } else {
                        actionOnNavigate(feature, null, data)
                    }
                }, RequestMenuNavigationErrorHandler)
            }
        } else {
            // The same matching as above, done at once because the list is already loaded. A
            // missing match also scrolls to -1, and no action follows.
            if (data?.unitId != null) {
                val home = homeList?.firstOrNull { it.unitId == data.unitId }
                mView?.scrollToHome(homeList?.indexOf(home) ?: 0)
                if (home != null) {
                    actionOnNavigate(feature, home, data)
                }
            } else {
                actionOnNavigate(feature, null, data)
            }
        }
    }

    /**
     * Requires homeList to be loaded, and throws before then. An unknown id scrolls to -1.
     */
    override fun findHome(homeId: String) {
        val home = homeList!!.firstOrNull { it.unitId == homeId }
        mView?.scrollToHome(homeList!!.indexOf(home))
    }

    /**
     * A project's air data is cached on its RuntimeCache project entry after the first successful
     * fetch. When the home's project is not in RuntimeCache.projects, nothing is cached, so each
     * visit fetches again.
     */
    override fun fetchAqi(home: Home) {
        val project = RuntimeCache.projects.firstOrNull { it.objectId == home.projectId }
        if (project?.air != null) {
            mView?.bindAirData(project.air!!)
        } else {
            // Disposing cancels any fetch still running for the previous home, so a late result
            // cannot bind over the current one.
            mAqiCompositeDisposable.dispose()
            mAqiCompositeDisposable = CompositeDisposable()
            mView?.loadingAirData()
            val repository = ApiRepositoryProvider.provideApiUnAuthRepository()
            mAqiCompositeDisposable.add(repository.getAQI(home.projectId)
                    .observe()
                    .subscribe({ air ->
                        project?.air = air
                        mView?.bindAirData(air)
                    }, {
                        mView?.errorAirData()
                    }))
        }
    }

    /**
     * The cache is keyed by projectId, but the fetch is made by unitId, so homes in the same
     * project share the first result. Only non-empty results are stored, so a project with no
     * events is fetched again on every visit.
     */
    private fun fetchEvent(home: Home) {
        mView?.hideEvent()
        if (RuntimeCache.cacheEventBooking.containsKey(home.projectId)) {
            mView?.bindEvent(RuntimeCache.cacheEventBooking[home.projectId] ?: emptyList())
        } else {
            mEventBookingCompositeDisposable.dispose()
            mEventBookingCompositeDisposable = CompositeDisposable()
            mEventBookingCompositeDisposable += eventBookingRepository.getEventByUnit(home.unitId, 0, 10)
                    .observe()
                    .subscribe({
                        if (it.items.isNotEmpty()) {
                            RuntimeCache.cacheEventBooking[home.projectId] = it.items
                            mView?.bindEvent(it.items)
                        } else {
                            mView?.hideEvent()
                        }
                    }, {
                        mView?.hideEvent()
                    })
        }
    }

    /**
     * Each unread CHAT or MAIL_BOX notification adds 1 to the badge of the matching menu in every
     * section of its home, using the first such menu per section. Two unread chat notifications
     * for one unit therefore raise that unit's chat badge by 2. Badges only ever grow here.
     */
    override fun handleNotification(notifications: List<PushNotification>?) {
        if (notifications.isNullOrEmpty()) return

        val chatList = notifications!!.filter { it.type == Feature.CHAT }
        chatList.forEach {
            if (!it.isRead) {
                val unitId = it.data?.unitId
                if (unitId != null) {
                    val home = homeList?.firstOrNull { home -> home.unitId == unitId }
                    home?.section?.forEach { section ->
                        section.items?.let { menus ->
                            val menu = menus.firstOrNull { menu -> menu.id == Feature.CHAT }
                            menu?.badge = menu?.badge!! + 1
                        }
                    }
                }
            }
        }

        val mailList = notifications.filter { it.type == Feature.MAIL_BOX }
        mailList.forEach {
            if (!it.isRead) {
                val unitId = it.data?.unitId
                if (unitId != null) {
                    val home = homeList?.firstOrNull { home -> home.unitId == unitId }
                    home?.section?.forEach { section ->
                        section.items?.let { menus ->
                            val menu = menus.firstOrNull { menu -> menu.id == Feature.MAIL_BOX }
                            menu?.badge = menu?.badge!! + 1
                        }
                    }
                }
            }
        }

        val selectedHome = RuntimeCache.selectedHome
        if (selectedHome != null) {
            // Only the selected home's sections are rebound. Badges changed on other homes show
            // when those homes are selected.
            selectedHome.section?.let {
                mView?.bindSection(it, true)
            }
        }

        // The home badge reflects unread notifications of every type, not only chat and mail.
        if (notifications.filter { !it.isRead }.size > 0)
            mView?.bindBadgeNotiHome(true)
        else
            mView?.bindBadgeNotiHome(false)
    }

    override fun clearNotificationHistory(unitId: String, featureId: String) {
        // Runs on GlobalScope, so the update is not tied to the presenter's life and continues
        // after destroy.
        GlobalScope.launch {
            notificationRepository.markAsRead(featureId, unitId)
        }
    }

    /**
     * The menu is looked up in the given home's sections. With a null home, or a feature absent
     * from those sections, menu is null. The commercial-service branches then throw, and the other
     * branches pass null on. Features not listed here do nothing.
     */
    private fun actionOnNavigate(feature: String, home: Home?, data: PushNotificationData?) {
        val menu = findTitleFeature(feature, home)
        when {
            feature == Feature.CHAT -> {
                if (home != null)
                    mView?.launchChat(home, menu)
            }
            feature == Feature.MAIL_BOX -> {
                if (home != null)
                    mView?.launchMailbox(home, menu?.title)
            }
            feature == Feature.ANNOUNCEMENT -> {
                val objectId = data?.objectId ?: ""
                mView?.launchAnnouncement(objectId)
            }
            feature == Feature.IBOX -> {
                if (home != null)
                    mView?.launchiBOX(home, menu)
            }
            feature == Feature.MAINTENANCE_GUIDE -> {
                if (home != null)
                    mView?.launchMaintenanceGuide(home, menu?.title, data?.planId, data?.accessoryId)
            }
            feature == Feature.HOME_FIXING -> {
                if (home != null && menu != null)
                    mView?.launchHomeFixing(home, menu)
            }
            feature == Feature.VISITOR_PASS_LIV24_V3 -> {
                if (menu is DynamicMenu) {
                    actionExtraMenu(menu)
                }
            }
            feature == Feature.COMMERCIAL_SERVICE_AIR_CLEANING -> {
                if (home != null)
                    mView?.launchCommercialAirCleaning(home, menu!!)
            }
            feature == Feature.COMMERCIAL_SERVICE_GARDENING -> {
                if (home != null)
                    mView?.launchCommercialGardening(home, menu!!)
            }
            feature == Feature.COMMERCIAL_SERVICE_CLEANING -> {
                if (home != null)
                    mView?.launchCommercialClening(home, menu!!)
            }
            feature == Feature.COMMERCIAL_SERVICE_HOME_DECORATION -> {
                if (home != null)
                    mView?.launchCommercialHomeDec(home, menu!!)
            }
        }
    }

    /**
     * Returns the first menu with a matching id, searching sections in order, or null when home,
     * sections or a match is missing.
     */
    private fun findTitleFeature(feature: String, home: Home?): Menu? {
        home?.section?.forEach { s ->
            s.items?.forEach { m ->
                if (m.id == feature)
                    return m
            }
        }

        return null
    }

    /**Shows the app consent screen when the app consent is not complete.*/
    internal fun checkAppConsent() {
        // Held in mCompositeDisposable, so destroy stops a pending check.
        val disposable = pdpaRepository.checkConsentApp()
                .observe()
                .subscribe({ response: DataMapResponse<Consent> ->
                    if (response.code == "OK") {
                        // The consent screen opens only for a response coded "OK" whose consent is
                        // incomplete. Other codes do nothing.
                        if (!response.data.isCompleteAppConsent)
                            mView?.launchAppConsent(response.data)
                    }
                }, CheckAppConsentErrorConsumer)

        mCompositeDisposable += disposable
    }

    override fun fetchJsonConfig(path: String) {
        try {
            val mURL = URL(path)
            val request: Request = Request.Builder()
                    .url(mURL)
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .build()
            val okHttpClient = OkHttpClient()
            // The callback runs on an OkHttp worker thread, not the main thread.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // The body is read by opening the URL a second time, not from response. Lines
                    // are joined without separators, which JSON parsing tolerates.
                    val scanner = Scanner(mURL.openStream())
                    var output = ""
                    while (scanner.hasNext()) {
                        output += scanner.nextLine()
                    }
                    // A missing "ForcedVersion" key or a value with fewer than three dot-separated
                    // parts is caught below, and no dialog is shown in that case.
                    try {
                        val jsonObject = JSONObject(output).get("ForcedVersion").toString()
                        val versionCode = "48.8.1"
                        val codeArray = versionCode.split(".")
                        val forceArray = jsonObject.split(".")
                        // Each version part is padded to two digits so the joined parts compare as numbers
                        val codeNew = String.format("%02d", codeArray[0].toInt()) + String.format("%02d", codeArray[1].toInt()) + String.format("%02d", codeArray[2].toInt())
                        // Each side becomes a six-digit number before comparison. "48.8.1" becomes
                        // 480801. A forced version of "49.0.0" gives 490000, which is larger, so
                        // the forced-update dialog opens. "48.8.1" gives an equal number, so it
                        // does not.
                        if (codeNew.toInt() < (String.format("%02d", forceArray[0].toInt()) + String.format("%02d", forceArray[1].toInt()) + String.format("%02d", forceArray[2].toInt())).toInt()) {
                            mView?.launchDialogForceUpdate(true)
                        } else {
                            mView?.launchDialogForceUpdate(false)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                }
            })
        } catch (e: Exception) {
        }
    }
}
