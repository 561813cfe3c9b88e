/*
 * Declares the contract between the home screen's presenter and its view. The presenter side takes
 * events such as home selection, location sorting, menu taps, notifications, pop-ups, air quality
 * and upgrades. The view side offers bind, show and hide calls plus a long set of launch calls,
 * one for each destination screen. The presenter is tied to this view type through BasePresenter.
 */
package com.brabetix.homeservice.ui.home

import android.location.Location
import androidx.lifecycle.LiveData
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.PopUp
import com.brabetix.homeservice.model.api.TodaySummary
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.model.api.announcement.ProjectAnnouncementDetail
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.model.api.notification.PushNotificationData
import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeContract {

  /**
   * Inside HomeContract the name View means the nested interface below, not the Android view
   * class, so the presenter is typed against this contract's view.
   */
  interface Presenter : BasePresenter<View> {
    fun selectHome(position: Int)

    fun fetchHome()
    fun sortHome(location: Location)
    fun findHome(homeId: String)
    fun selectMenu(menu: Menu)

    fun invokeProjectList()

    fun fetchJsonConfig(path: String)

    fun reopenPreviousMenuWith(query: String)

    /**
     * Declared var, so each presenter must expose both a getter and a setter; the same holds for
     * the two LiveData properties and isAnnouncementShow.
     */
    var currentPosition: Int

    /**
     * Exposed as LiveData, so the view can observe updates along its lifecycle instead of polling.
     */
    var notifications: LiveData<List<PushNotification>>
    var unreadNotifications: LiveData<List<PushNotification>>
    fun clearNotificationHistory(unitId: String, featureId: String)

    /**
     * The list is nullable, so implementations must accept a missing notification list.
     */
    fun handleNotification(notifications: List<PushNotification>?)

    var isAnnouncementShow: Boolean

    /**
     * fetchAqi works on a given home, while requestAqi takes no argument and leaves the choice of
     * home to the presenter.
     */
    fun fetchAqi(home: Home)
    fun requestMenuNavigation(feature: String, data: PushNotificationData?)

    fun requestHomeUpgrade()

    fun fetchPopUp()

    fun prepareForVoiceCommand()
    fun requestAqi()
  }

  /**
   * Everything the presenter can ask of the screen: binding data, showing or hiding parts, and
   * launching other screens or dialogs.
   */
  interface View : BaseView {

    fun bindHome(home: List<Home>)
    fun bindSummary(summary: List<TodaySummary>)
    fun bindEvent(events: List<Event>)
    /**
     * The default of false applies to callers going through this interface; Kotlin does not let
     * overriding implementations declare their own default.
     */
    fun bindSection(sections: List<Section>, update: Boolean = false)
    fun bindAirData(air: Air)
    fun errorAirData()
    fun loadingAirData()
    fun bindAnnouncement(announcement: List<Announcement<ProjectAnnouncementDetail>>)
    fun bindBadgeNotiHome(show: Boolean)

    fun showHomeMissing()
    fun signOut()
    fun sortHomeByLocation(location: Location?)
    fun scrollToHome(position: Int)

    fun showLoading()
    fun hideLoading()

    fun launchPlayStore(packageName: String)
    fun launchWeb(url: String, title: String)

    fun launchTransfer(unitObjectId: String, title: String?)
    fun launchInspection(unitObjectId: String, title: String?)
    fun launchSuggestion(unitObjectId: String, title: String?)
    /**
     * Launch calls take either loose ids with a title or the Home with its Menu entry. Titles
     * typed String? may be null, and the view must cope with that.
     */
    fun launchHomeFixing(home: Home, menu: Menu)
    fun launchWebWithToken(url: String, title: String)
    fun launchProjectProgress(projectId: String, projectTitle: String, title: String?)
    fun launchHomeCare(unitObjectId: String, title: String?)
    fun launchHomeCareCreate(unitObjectId: String)
    fun launchMaintenanceGuide(home: Home, title: String?, planId: String?, accessoryId: String?)
    fun launchContactUs(unitObjectId: String, title: String?)
    fun launchMyPet(home: Home, menu: Menu)
    fun launchPhoneDirectory(projectId: String, title: String?)
    fun launchMechanicalParking(projectId: String, title: String?)
    fun launchMarketplace(home: Home, menu: Menu)
    fun launchMyAccount(home: Home, title: String?)
    fun launchDownPayment(home: Home, title: String?)
    fun launchVisitorAccess(home: Home, title: String?)
    fun launchHomeFavourite(home: Home, title: String)
    fun launchMyPayment(home: Home, menu: Menu)
    fun launchMyHome(home: Home, title: String?)
    fun launchFacilityBookingDetail(title: String, projectId: String, facilityId: String)
    fun launchFacilityBooking(home: Home, title: String?)
    fun launchVisitorPass(home: Home, menu: Menu)
    fun launchSmartMailBox(home: Home, menu: Menu)
    fun launchMailbox(home: Home, title: String?)
    /**
     * Unlike the other launch calls, this one returns Unit?, so an implementation may return null,
     * for example by ending in a safe call.
     */
    fun launchMea(home: Home, menu: Menu): Unit?
    fun launchOtherService(home: Home, menu: Menu)
    fun launchAppConsent(consent: Consent)
    fun launchHomeUpgrade(unitId: String)
    fun launchAppointment()
    fun launchSell()
    fun launchSellAndRentOut()
    fun launchAnnouncement(announcementId: String)
    fun launchHotDeal(home: Home, menu: Menu)
    fun launchUtilities(home: Home, menu: Menu)
    fun launchCommunity(home: Home, menu: Menu)
    fun launchSVVH(home: Home, menu: Menu)
    fun launchBos(home: Home, menu: Menu)
    /**
     * Menu is nullable here and in launchiBOX, so these screens can be opened without a menu
     * entry.
     */
    fun launchChat(home: Home, menu: Menu?)
    fun launchMenuService(id: String, title: String, section: List<Section>)
    fun launchVideoPlaylist(home: Home, menu: Menu)
    fun launchAnotherApp(id: String, title: String, packageName: String)
    fun launchVoiceCommand(home: Home?)
    fun launchTrendyWash(home: Home, menu: Menu)
    fun launchCommercialAirCleaning(home: Home, menu: Menu)
    fun launchAkuvox(home: Home, menu: Menu, akuvoxPageId: Int)
    fun launchSharge(home: Home, menu: Menu)
    fun launchSmartElectricMeter(home: Home, menu: Menu)
    fun launchSmartParking(home: Home, menu: Menu)
    fun launchSmartWaterMeter(home: Home, menu: Menu)
    /**
     * Takes a single flag, app_update; launchDialogToUpdate at the end takes a callback to run
     * instead.
     */
    fun launchDialogForceUpdate(
      app_update: Boolean)
    fun launchHomeUpgradeMyOrder(history: HomeUpgradeHistory)
    fun launchVote(home: Home, menu: Menu)
    fun launchDeepLink(id: String, title: String, uri: String, androidPackageName: String?)
    fun launchCommercialHomeDec(home: Home, menu: Menu)
    fun launchCommercialGardening(home: Home, menu: Menu)
    fun launchCommercialClening(home: Home, menu: Menu)
    fun launchACCleaning(home: Home, menu: Menu)

    /**
     * Takes a mutable ArrayList of Hut rather than a List, and the selected entry may be null.
     */
    fun launceProjectPreview(homeList: ArrayList<Hut>, selectedHome: Hut?)
    fun launchFacilityBookingNext(home: Home, menu: Menu, customerId: String)
    fun launchiBOX(home: Home, menu: Menu?)
    fun showPopUps(popups: List<PopUp>)

    fun saveProfileId(uid: String?)
    fun setProfilePreferences(profile: Profile)

    fun showStoryPopup()

    fun showSignOut()

    fun hideHome()
    fun hideEvent()
    fun hideSummary()
    fun hideSection()
    fun hideSignOut()
    fun hideAnnouncement()
    fun showSessionTimeoutDialog()
    fun attachObserver()
    fun launchAqi(home: Home)

    fun showHomeUpgrade()
    fun hideHomeUpgrade()
    fun showHomeUpgradeWaiting(history: HomeUpgradeHistory)
    fun showHomeUpgradeAppointment(history: HomeUpgradeHistory)

    fun showLoadingHomeUpgrade()

    /**
     * As with bindSection, forceUpdate defaults to false for callers going through this interface.
     */
    fun refreshHome(forceUpdate: Boolean = false)

    fun hideHomeAutomation()
    /**
     * Receives a function to run; when it is invoked is left to the implementation.
     */
    fun launchDialogToUpdate(function: () -> Unit)
  }
}
