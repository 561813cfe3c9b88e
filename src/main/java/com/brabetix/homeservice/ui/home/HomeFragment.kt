/*
 * Shows the home screen as the view half of a presenter contract. The injected presenter decides
 * what to show and calls back into the bind, show, hide and launch methods here, which fill
 * widgets or start other screens. onViewCreated only asks the presenter for the JSON settings.
 * bindView wires the project carousel, lists and buttons, then starts the presenter and the remote
 * style fetch. Click handlers and onResume read RuntimeCache.selectedHome as the unit in use.
 * mTheme arrives later from remote config and colours any section or announcement list bound after
 * it is set. Swiping the carousel sends the settled position back to the presenter.
 */
package com.brabetix.homeservice.ui.home

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.rd.animation.type.AnimationType
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.FeatureConfig
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.Theme
import com.brabetix.homeservice.model.api.PopUp
import com.brabetix.homeservice.model.api.TodaySummary
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.model.api.announcement.ProjectAnnouncementDetail
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.notification.PushNotificationData
import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.adapter.GridMenuDynamicAdapter
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.appointment.AppointmentActivity
import com.brabetix.homeservice.ui.aqi.AqiActivity
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.bos.BosActivity
import com.brabetix.homeservice.ui.chat.ChatActivity
import com.brabetix.homeservice.ui.cleaning.air.AirCleaningActivity
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.ui.contact.ContactDialogFragment
import com.brabetix.homeservice.ui.downpayment.DownPaymentActivity
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainActivity
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllActivity
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailActivity
import com.brabetix.homeservice.ui.facilitybooking.FacilityBookingActivity
import com.brabetix.homeservice.ui.favourite_menu.FavouriteActivity
import com.brabetix.homeservice.ui.forum.CommunityActivity
import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.ui.homecare.create.HomeCareCreateActivity
import com.brabetix.homeservice.ui.homecare.history.HomeCareHistoryActivity
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.ui.homeupgrade.HomeUpgradeTutorialActivity
import com.brabetix.homeservice.ui.homeupgrade.myorder.HomeUpgradeMyOrderActivity
import com.brabetix.homeservice.ui.ibox.list.IBoxListActivity
import com.brabetix.homeservice.ui.ibox.register.IBoxRegisterActivity
import com.brabetix.homeservice.ui.inspection.InspectionActivity
import com.brabetix.homeservice.ui.mailbox.MailBoxActivity
import com.brabetix.homeservice.ui.maintenance.MaintenanceActivity
import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterActivity
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterActivity
import com.brabetix.homeservice.ui.my_home.MyHomeMainActivity
import com.brabetix.homeservice.ui.my_payment.MyPaymentActivity
import com.brabetix.homeservice.ui.myaccount_v2.MyAccountActivity
import com.brabetix.homeservice.ui.notification.NotificationFragment
import com.brabetix.homeservice.ui.other_service.OtherServiceActivity
import com.brabetix.homeservice.ui.parking.mechanicalparking.MechanicalParkingActivity
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingActivity
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentDialogFragment
import com.brabetix.homeservice.ui.pet.cardList.PetCardListActivity
import com.brabetix.homeservice.ui.phonedirectory.PhoneDirectoryActivity
import com.brabetix.homeservice.ui.popup.PopUpActivity
import com.brabetix.homeservice.ui.projectlist.ProjectListActivity
import com.brabetix.homeservice.ui.projectprogress.ProjectProgressActivity
import com.brabetix.homeservice.ui.sell.SellActivity
import com.brabetix.homeservice.ui.sell.SellAndRentActivity
import com.brabetix.homeservice.ui.service.MenuServiceSectionActivity
import com.brabetix.homeservice.ui.sharge.ShargeActivity
import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxActivity
import com.brabetix.homeservice.ui.suggestion.SuggestionActivity
import com.brabetix.homeservice.ui.svvh.SVVHActivity
import com.brabetix.homeservice.ui.transfer.TransferActivity
import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuActivity
import com.brabetix.homeservice.ui.video_playlist.VideoPlaylistActivity
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.ui.visitor.teohong.VisitorAccessActivity
import com.brabetix.homeservice.ui.voicecommand.VoiceCommandActivity
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingActivity
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.startApp
import com.brabetix.homeservice.util.tintImage
import com.brabetix.homeservice.util.toArrayList
import com.brabetix.homeservice.util.withDelay
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.glide.loadCache
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.Orientation
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.android.synthetic.main.fragment_home.*
import org.koin.android.ext.android.inject
import org.jetbrains.anko.indeterminateProgressDialog
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Registers itself as the carousel's item-changed listener, so every settled swipe reaches
 * onCurrentItemChanged and from there the presenter.
 */
class HomeFragment : BaseV2Fragment<HomeContract.View, HomeContract.Presenter>(), HomeContract.View, DiscreteScrollView.OnItemChangedListener<ProjectAdapter.ViewHolder> {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Held between showSignOut and hideSignOut so the same dialog that was shown can be dismissed
     * once sign-out finishes.
     */
    private var logoutProgressDialog: ProgressDialog? = null
    /**
     * Stays null until fetchRemoteStyle's callback parses the theme; until then the section and
     * announcement adapters receive null colours.
     */
    private var mTheme: Theme? = null
    /**
     * Replaced once per section inside bindSection, so after a bind it refers only to the last
     * section's adapter.
     */
    lateinit var menuAdapter: GridMenuDynamicAdapter
    /**
     * Built in bindView with SNAP_TO_START, so a target item ends up aligned to the top of the
     * list rather than merely brought into view.
     */
    var smoothScroller: RecyclerView.SmoothScroller? = null
    override val mPresenter: HomeContract.Presenter by inject()

    /**
     * Collects every popup handed to showPopUps; the story bar click sends a fresh copy of this
     * accumulated list to PopUpActivity.
     */
    private var listPopup: MutableList<PopUp> = mutableListOf()
    /**
     * A tap on a story opens PopUpActivity with a copy of all collected popups plus the tapped
     * one, so the popup screen can move between them.
     */
    private val mStoryPopupAdapter = HomeStoryPopupAdapter { popUp ->
        PopUpActivity.start(requireActivity(), ArrayList<PopUp>().apply { addAll(listPopup) }, popUp)
    }
    /**
     * Feeds the horizontal project carousel; bindHome replaces its data and the page indicator
     * count follows its item count.
     */
    val mHomeAdapter: ProjectAdapter = ProjectAdapter(HomeAdapterClick)

    /**
     * A tapped event opens its detail screen for the selected unit; with no selected home the unit
     * id falls back to an empty string.
     */
    val mEventAdapter: HomeEventAdapter = HomeEventAdapter {
        val unitId = RuntimeCache.selectedHome?.unitId.orEmpty()
        EventBookingDetailActivity.start(requireActivity(), unitId, it.objectId.orEmpty())
    }

    val mSummaryAdapter = SummaryAdapter(SummaryAdapterClick)
    /**
     * Records the last feature passed to navigationToMenu before the presenter is asked to
     * navigate to it.
     */
    var mFeature = ""

    /**
     * Delegates to launchMeaElectric, which passes the home converted to a Hut together with the
     * menu.
     */
    override fun launchMea(home: Home, menu: Menu) {
        launchMeaElectric(home, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the container; when the container is null this returns null and the
        // fragment has no view.
        return container?.inflate(R.layout.fragment_home)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the settings request starts here; widget wiring happens later in bindView.
        fetchJsonConfig()
    }

    /**
     * Wires every widget on the home layout and must run after the view exists, because it calls
     * requireView and touches synthetic view properties. It finishes by fetching remote styling
     * and starting the presenter, so the presenter's first bind calls find the adapters and layout
     * managers already set.
     */
    fun bindView() {
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }

        val projectPicker = requireView().findViewById<DiscreteScrollView>(R.id.projectPicker)
        projectPicker.setOrientation(Orientation.HORIZONTAL)
        // Keeps three off-screen project cards laid out on each side so neighbouring cards are
        // visible while swiping.
        projectPicker.setOffscreenItems(3)
        projectPicker.adapter = mHomeAdapter
        projectPicker.setItemTransitionTimeMillis(150)
        // After a swipe settles, onCurrentItemChanged syncs the page indicator and tells the
        // presenter which home is selected.
        projectPicker.addOnItemChangedListener(this)

        storyPopupBar.adapter = mStoryPopupAdapter
        storyPopupBar.layoutManager = LinearLayoutManager(storyPopupBar.context, LinearLayoutManager.HORIZONTAL, false)

        // The column count comes from an integer resource, so it can differ per resource qualifier
        // such as screen size.
        listSummary.layoutManager = GridLayoutManager(listSummary.context, listSummary.resources.getInteger(R.integer.list_column))
        listSummary.adapter = mSummaryAdapter

        listAnnouncement.layoutManager = LinearLayoutManager(listAnnouncement.context, LinearLayoutManager.HORIZONTAL, false)
        (listAnnouncement.layoutManager as LinearLayoutManager).setAutoMeasureEnabled(true)
        listAnnouncement.setHasFixedSize(true)

        // The presenter builds the home list and calls back into launceProjectPreview.
        buttonProjectPreview.setOnClickListener { mPresenter.invokeProjectList() }
        buttonReport.setOnClickListener {
            val phone = getString(R.string.call_center)
            callPhone(phone)
        }
        // Opens notifications as a dialog owned by this fragment's child fragment manager, so it
        // goes away with the fragment.
        buttonNotification.setOnClickListener { NotificationFragment.newInstance().show(childFragmentManager, "NotificationFragment") }
        pageIndicatorView.setAnimationType(AnimationType.COLOR)
        // Home automation and home upgrade start hidden; the presenter reveals them later through
        // showHomeUpgrade and its variants.
        hideHomeAutomation()
        hideHomeUpgrade()

        if (!"release".contains("release")) {
            headerLogoWrapper.setOnClickListener {
                activity?.snack("version 48.8.1")
            }
        }

        panelAqi.setOnClickListener {
            // Tapping the air panel asks the presenter, which answers through launchAqi when it
            // has a home to show.
            mPresenter.requestAqi()
        }

        listEvent.adapter = mEventAdapter

        buttonShowAllEvent.setOnClickListener {
            val unitId = RuntimeCache.selectedHome?.unitId.orEmpty()
            // Uses the selected unit id, or an empty string when no home is selected.
            EventBookingAllActivity.start(requireActivity(), unitId)
        }

        fetchRemoteStyle()
        // Runs last so the presenter's first callbacks find every adapter and listener already in
        // place.
        mPresenter.start()
    }


    override fun onResume() {
        super.onResume()
        // Each resume rebinds the selected home's menu sections and refetches its air data, so
        // edits made on other screens show up. Without a selected home nothing is refreshed.
        RuntimeCache.selectedHome?.apply {
            section?.let {
                bindSection(it)
            }
            mPresenter.fetchAqi(this)
        }
    }

    override fun onDestroy() {
        // The presenter is released before the base fragment's own teardown runs.
        mPresenter.destroy()
        super.onDestroy()
    }

    fun fetchJsonConfig() {
        // The settings path comes from a string resource; the presenter loads and applies the
        // config from it.
        mPresenter.fetchJsonConfig(getString(R.string.setting_path))
    }

    override fun launchDialogForceUpdate(app_update: Boolean) {
        try {
            // Posts the update dialog to the UI thread because the presenter may call this from
            // another thread. When the fragment has no activity the call does nothing, and any
            // exception is only printed.
            activity?.runOnUiThread(ForceUpdateRunnable(this, app_update))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCurrentItemChanged(viewHolder: ProjectAdapter.ViewHolder?, adapterPosition: Int) {
        pageIndicatorView?.setSelection(adapterPosition)

        // The presenter receives the adapter position and maps it to a home. Example: swiping to
        // the third card gives position 2.
        mPresenter.selectHome(adapterPosition)

        sendScreenView("HOME")
    }

    /**
     * Only RESULT_OK results are handled. The project list returns a home id that the presenter
     * looks up, and the web screen returns a feature that reopens the menu it came from. Results
     * with missing extras are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (ProjectListActivity.CODE == requestCode) {
                val homeId = data?.getStringExtra(ProjectListActivity.HOME)
                if (homeId != null) {
                    mPresenter.findHome(homeId)
                }
            } else if (WebActivity.CODE == requestCode) {
                val feature = data?.getStringExtra(WebActivity.QUERY)
                if (feature != null) {
                    mPresenter.reopenPreviousMenuWith(feature)
                }
            }
        }
    }

    override fun attachObserver() {
        // Observing with the fragment as lifecycle owner delivers notifications only while it is
        // at least started and stops on destroy.
        mPresenter.notifications.observe(this, Observer {
            mPresenter.handleNotification(it)
        })
    }

    override fun sortHomeByLocation(location: Location?) {
        // A null location leaves the current order unchanged.
        if (location != null) {
            mPresenter.sortHome(location)
        }
    }

    /**
     * Replaces the carousel data and sizes the indicator to match. Example: four homes show the
     * project-preview button and the indicator. One home hides the indicator and leaves the
     * preview button untouched, since the button is shown only above three homes and never hidden
     * here.
     */
    override fun bindHome(home: List<Home>) {
        mHomeAdapter.setData(home)
        pageIndicatorView?.setCount(mHomeAdapter.getItemCount())
        titleWelcome.show()
        if (home.size > 3) {
            buttonProjectPreview.show()
        }
        projectPicker.show()
        pageIndicatorView.visibility = if (home.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * Jumping programmatically does not wait for the item-changed callback, so the indicator and
     * the presenter are updated directly here.
     */
    override fun scrollToHome(position: Int) {
        projectPicker.scrollToPosition(position)
        pageIndicatorView?.setSelection(position)
        mPresenter.selectHome(position)
    }

    override fun refreshHome(forceUpdate: Boolean) {
        if (forceUpdate) {
            // Only a forced refresh refetches homes; either way the carousel redraws its current
            // data.
            mPresenter.fetchHome()
        }
        mHomeAdapter.notifyDataSetChanged()
    }

    override fun showHomeMissing() {
        // When the call-centre feature is off, the report button is hidden before the
        // missing-house layout appears.
        if (!FeatureConfig.IS_SUPPORT_CALLCENTER) {
            buttonReport.hide()
        }
        layoutHouseMissing.show()
    }

    /**
     * Rebuilds every section view from scratch each call. When update is true the items are set at
     * once; otherwise the adapter's delayed setter is used. The favourite section gets an edit
     * link and may get an extra entry appended.
     */
    override fun bindSection(sections: List<Section>, update: Boolean) {
        sectionPanel.show()
        // Old section views are cleared first so repeated binds do not stack duplicates.
        sectionPanel.removeAllViews()

        val sectionsFull = sections.toMutableList()

        // Shared by every section's edit-favourite click
        var titleFavourite = ""
        // Each section inflates its own title and list and gets its own Flexbox layout that wraps
        // menu items into rows.
        for (section in sectionsFull) {
            val view: View = sectionPanel.inflate(R.layout.view_home_section)
            view.findViewById<TextView>(R.id.textTitle).text = section.displayName
            mTheme?.apply {
                titleColor_2?.let {
                    view.findViewById<TextView>(R.id.textTitle).setTextColor(it)
                }
            }
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.alignItems = AlignItems.STRETCH

            // Only the favourite section gets the edit link and the "add" entry logic below.
            if (section.sectionName== Feature.FAVOURITE) {
                titleFavourite = section.displayName.toString()
                view.findViewById<TextView>(R.id.textEditFav).show()

                // Starts true and is cleared during the pass below when any item already has the
                // favourite id.
                var isEmpty = true
                // The predicate runs once per item and clears isEmpty whenever an item's id equals
                // Feature.FAVOURITE. The !! means a favourite section with null items throws here.
                section.items!!.filter { dynamicMenu ->
                    if(dynamicMenu.id== Feature.FAVOURITE) isEmpty = false
                    dynamicMenu.id != Feature.FAVOURITE
                }
                // Sections with six or more items get nothing appended. Example: three plain items
                // with no favourite entry become four, the last being the add-favourite entry.
                if(section.items!!.size < 6){
                    // Append the "add favourite" entry when the section doesn't contain one yet
                    if(isEmpty) section.items = section.items!! + DynamicMenu(Feature.FAVOURITE, titleFavourite)
                    // When the add entry is the only item, as with an empty favourite list that
                    // just had it appended, there is nothing to edit, so the edit link is hidden
                    // again.
                    if(section.items!!.size == 1 && section.items!!.get(0).id == Feature.FAVOURITE){
                        view.findViewById<TextView>(R.id.textEditFav).hide()
                    }
                }
            }

            // Every section's edit link gets this listener, but the link is shown only for the
            // favourite section. The !! makes a tap with no selected home throw.
            view.findViewById<TextView>(R.id.textEditFav).setOnClickListener {
                val home = RuntimeCache.selectedHome
                // titleFavourite is read when the tap happens, so it holds the favourite section's
                // display name once the loop has passed that section.
                launchHomeFavourite(home!!, titleFavourite)
            }

            view.findViewById<RecyclerView>(R.id.list).apply {
                layoutManager = flexboxLayoutManager
                menuAdapter = GridMenuDynamicAdapter(mTheme?.menuTitleColor_2, mTheme?.menuColor_2, mTheme?.accentColor_2,
                        BindSectionMenuClick(flexboxLayoutManager, section, this@HomeFragment, Ref.ObjectRef<String>().apply { element = titleFavourite }, update))
                // Newly added menu items scale in with a slight overshoot.
                itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
                if (update) {
                    menuAdapter.setData(section.items ?: emptyList())
                } else {
                    menuAdapter.setDataDelay(section.items ?: emptyList())
                }
                adapter = menuAdapter
            }

            sectionPanel.addView(view)
        }
    }

    override fun bindBadgeNotiHome(show: Boolean) {
        if (show) {
            // Looks the badge up through requireView on each call, so this must not run once the
            // view is destroyed.
            requireView().findViewById<View>(R.id.badge).show()
        } else {
            requireView().findViewById<View>(R.id.badge).hide()
        }
    }

    /**
     * Shows the summary title and grid and replaces the adapter's data with the given list.
     */
    override fun bindSummary(summary: List<TodaySummary>) {
        titleSummary.show()
        listSummary.show()

        mSummaryAdapter.setData(summary)
    }

    /**
     * The list stays hidden while its data is set, then after 100 ms it slides in from the right.
     */
    override fun bindEvent(events: List<Event>) {
        layoutEvent.show()
        listEvent.hide()
        mEventAdapter.setData(events)

        this::playEventAnimation.withDelay(100L)
    }

    private fun playEventAnimation() {
        val slide = Slide().apply {
            this.slideEdge = Gravity.RIGHT
            this.interpolator = OvershootInterpolator(1f)
        }
        // The null checks cover the delay: if the view is gone by the time this runs, the
        // synthetic list reference is null and nothing animates.
        if (listEvent != null) TransitionManager.beginDelayedTransition(listEvent, slide)
        listEvent?.show()
    }

    override fun hideEvent() {
        layoutEvent.hide()
    }

    /**
     * Each upgrade state clears the button and inflates its own layout. The loading state also
     * removes the click listener, so taps do nothing until a real state arrives.
     */
    override fun showLoadingHomeUpgrade() {
        titleHomeAutomation.show()
        listHomeAutomation.hide()
        buttonUpgradeHome.show()
        buttonUpgradeHome.setOnClickListener(null)
        buttonUpgradeHome.removeAllViews()
        layoutInflater.inflate(R.layout.view_menu_home_upgrade_loading, buttonUpgradeHome)
    }

    override fun showHomeUpgrade() {
        titleHomeAutomation.show()
        listHomeAutomation.hide()
        buttonUpgradeHome.show()
        // In the start state, a tap asks the presenter to begin the upgrade flow.
        buttonUpgradeHome.setOnClickListener { mPresenter.requestHomeUpgrade() }
        buttonUpgradeHome.removeAllViews()
        layoutInflater.inflate(R.layout.view_menu_home_upgrade_start, buttonUpgradeHome)
    }

    override fun showHomeUpgradeWaiting(history: HomeUpgradeHistory) {
        titleHomeAutomation.show()
        listHomeAutomation.hide()
        buttonUpgradeHome.show()
        // Waiting and appointment states both open the order screen for the given history.
        buttonUpgradeHome.setOnClickListener { launchHomeUpgradeMyOrder(history) }
        buttonUpgradeHome.removeAllViews()
        layoutInflater.inflate(R.layout.view_menu_home_upgrade_waiting, buttonUpgradeHome)
    }

    override fun showHomeUpgradeAppointment(history: HomeUpgradeHistory) {
        titleHomeAutomation.show()
        listHomeAutomation.hide()
        buttonUpgradeHome.show()
        buttonUpgradeHome.setOnClickListener { launchHomeUpgradeMyOrder(history) }
        buttonUpgradeHome.removeAllViews()
        // Because a root is passed, inflate attaches the layout and returns buttonUpgradeHome
        // itself, so the lookups below search inside the button.
        val view = layoutInflater.inflate(R.layout.view_menu_home_upgrade_appointment, buttonUpgradeHome)
        // Time and date come from the same installation date; a missing installation or date
        // leaves both texts null.
        view.findViewById<TextView>(com.plus.app.R.id.textTime).text = history.installation?._date?.reportTime()
        view.findViewById<TextView>(com.plus.app.R.id.textDate).text = history.installation?._date?.report()
    }

    override fun hideHomeUpgrade() {
        titleHomeAutomation.hide()
        buttonUpgradeHome.hide()
    }

    override fun showPopUps(popups: List<PopUp>) {
        // When popups are disabled in preferences, nothing happens: no auto-open and the story bar
        // list stays unchanged.
        if (PreferenceHelper.isDisablePopup(requireContext())) return

        var popupRead = true
        // Checks read state in order and stops querying once one unread popup is found; popups
        // without an objectId are skipped. Example: with three popups where the second is unread,
        // the third is never queried.
        for (up in popups) {
            if (up.objectId != null && popupRead) {
                popupRead = PreferenceHelper.isPopupIsRead(requireContext(), up.objectId)
            }
        }
        if (!popupRead) {
            // One unread popup is enough to open the popup screen with all of them, starting at no
            // particular popup.
            PopUpActivity.start(requireActivity(), ArrayList<PopUp>().apply { addAll(popups) }, null)
        }
        // listPopup is appended to rather than replaced, while the story adapter gets only this
        // call's popups.
        listPopup.addAll(popups)
        mStoryPopupAdapter.setData(popups.toArrayList())
        mStoryPopupAdapter.notifyDataSetChanged()
    }

    override fun bindAnnouncement(announcement: List<Announcement<ProjectAnnouncementDetail>>) {
        // A new adapter is built per call using whatever theme colours are known now; a tap opens
        // the announcement with the selected home's title or an empty string.
        val adapter = HomeAnnouncementAdapter(mTheme?.menuTitleColor_2, mTheme?.menuColor_2) {
            val title = RuntimeCache.selectedHome?.title.orEmpty()
            ContentActivity.start(requireActivity(), null, title, it)
        }
        adapter.setData(announcement)
        listAnnouncement.adapter = adapter

        titleAnnouncement?.show()

        // The presenter flag is read when the delayed block runs, 100 ms later, not when
        // bindAnnouncement is called.
        val showAnnouncement = {
            if (mPresenter.isAnnouncementShow) {
                val slide = Slide().apply {
                    this.slideEdge = Gravity.RIGHT
                    this.interpolator = OvershootInterpolator(1f)
                }
                // Guards against the view having been destroyed during the delay, when the
                // synthetic list reference is null.
                if (listAnnouncement != null) TransitionManager.beginDelayedTransition(listAnnouncement, slide)
                listAnnouncement?.show()
            }
        }
        showAnnouncement.withDelay(100L)
    }

    override fun hideHome() {
        titleWelcome.hide()
        buttonProjectPreview.hide()
        projectPicker.hide()
        pageIndicatorView.hide()
    }

    override fun hideSummary() {
        titleSummary.hide()
        listSummary.hide()
    }

    override fun hideAnnouncement() {
        // Resets the scroll position so the next time the list is shown it starts from the first
        // announcement.
        listAnnouncement.scrollToPosition(0)
        titleAnnouncement.hide()
        listAnnouncement.hide()
    }

    override fun hideHomeAutomation() {
        titleHomeAutomation.hide()
        listHomeAutomation.hide()

        titleHomeAutomationScene.hide()
        listHomeAutomationScene.hide()

        textHomeAutomationUncompatible.hide()
    }

    override fun hideSection() {
        // Clearing the views as well as hiding them means a later bindSection starts from an empty
        // panel.
        sectionPanel.hide()
        sectionPanel.removeAllViews()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        // Shown on the host activity; does nothing when the fragment is detached.
        activity?.snackError(message)
    }

    override fun launchMyPayment(home: Home, menu: Menu) {
        MyPaymentActivity.start(requireActivity(), home, menu)
    }

    override fun showStoryPopup() {
        storyPopupBar.show()
    }

    override fun setProfilePreferences(profile: Profile) {
        // Serialises the whole profile with Gson and stores it in the private "MeProfile"
        // preferences under "meProfile". apply writes asynchronously; without a context nothing is
        // stored.
        val profileJson: String = Gson().toJson(profile)

        context?.getSharedPreferences("MeProfile", Context.MODE_PRIVATE)?.edit()?.apply {
            putString("meProfile", profileJson)
        }?.apply()
    }

    override fun launchMyPet(home: Home, menu: Menu) {
        PetCardListActivity.start(requireActivity(), home.unitId, menu)
    }

    override fun launchVote(home: Home, menu: Menu) {
        VoteMeetingActivity.start(requireActivity(), home.projectId)
    }

    override fun launchHotDeal(home: Home, menu: Menu) {
        // These commercial menus all open CommercialActivity and are told apart by the menu id and
        // title passed in.
        CommercialActivity.start(requireActivity(), home.unitId, menu.title.orEmpty(), menu.id.orEmpty())
    }

    override fun launchUtilities(home: Home, menu: Menu) {
        UtilitiesMenuActivity.start(requireActivity(), home, menu)
    }

    override fun launchCommercialAirCleaning(home: Home, menu: Menu) {
        CommercialActivity.start(requireActivity(), home.unitId, menu.title.orEmpty(), menu.id.orEmpty())
    }

    override fun launchCommercialGardening(home: Home, menu: Menu) {
        CommercialActivity.start(requireActivity(), home.unitId, menu.title.orEmpty(), menu.id.orEmpty())
    }

    override fun launchCommercialClening(home: Home, menu: Menu) {
        CommercialActivity.start(requireActivity(), home.unitId, menu.title.orEmpty(), menu.id.orEmpty())
    }

    override fun launchCommercialHomeDec(home: Home, menu: Menu) {
        CommercialActivity.start(requireActivity(), home.unitId, menu.title.orEmpty(), menu.id.orEmpty())
    }

    override fun launchHomeFavourite(home: Home, title: String) {
        FavouriteActivity.start(requireActivity(), home.unitId, title)
    }

    override fun launchMailbox(home: Home, title: String?) {
        // Destination screens take a Hut built from the home by toHut rather than the Home itself.
        MailBoxActivity.start(requireActivity(), home.toHut(), title)
    }

    override fun launchiBOX(home: Home, menu: Menu?) {
        // A DynamicMenu that carries an iBOX mobile number opens the list for that number; without
        // one it opens registration. Any other menu type opens the list with no title and no
        // number.
        if (menu is DynamicMenu) {
            val iBox = menu.data?.iboxMobileNo
            if (iBox != null) {
                IBoxListActivity.start(requireActivity(), home.toHut(), menu.title, iBox)
            } else {
                IBoxRegisterActivity.start(requireActivity(), home.toHut(), menu.title)
            }
        } else {
            IBoxListActivity.start(requireActivity(), home.toHut(), null, null)
        }
    }

    override fun launchHomeCare(unitObjectId: String, title: String?) {
        HomeCareHistoryActivity.start(requireActivity(), unitObjectId, title)
    }

    override fun launchHomeCareCreate(unitObjectId: String) {
        HomeCareCreateActivity.start(requireActivity(), unitObjectId)
    }

    override fun launchDownPayment(home: Home, title: String?) {
        DownPaymentActivity.start(requireActivity(), home.toHut(), title)
    }

    override fun launchFacilityBooking(home: Home, title: String?) {
        FacilityBookingActivity.start(
            requireActivity(),
            home.projectId,
            home.unitId,
            home.address,
            title
        )
    }

    override fun launchFacilityBookingDetail(title: String, projectId: String, facilityId: String) {
    }

    override fun launchChat(home: Home, menu: Menu?) {
        // Notification history for this chat is cleared only when the menu has an id.
        menu?.id?.let { mPresenter.clearNotificationHistory(home.unitId, it) }
        ChatActivity.start(requireActivity(), home.toHut(), menu?.title)
    }

    override fun launchPhoneDirectory(projectId: String, title: String?) {
        PhoneDirectoryActivity.start(requireActivity(), projectId, title)
    }

    override fun launchWeb(url: String, title: String) {
        // Started from the fragment rather than the activity, so its result returns to
        // onActivityResult here under WebActivity.CODE.
        WebActivity.start(this, url, title)
    }

    override fun launchWebWithToken(url: String, title: String) {
        // Same as launchWeb, with the extra flag telling the web screen to send a token.
        WebActivity.start(this, url, title, true)
    }

    override fun launchMyAccount(home: Home, title: String?) {
        MyAccountActivity.start(requireActivity(), home.toHut(), title)
    }

    override fun launchInspection(unitObjectId: String, title: String?) {
        InspectionActivity.start(requireActivity(), unitObjectId, title)
    }

    override fun launchAppointment() {
        // These launchers go through the update dialog rather than starting their screen directly.
        launchDialogToUpdate {
            AppointmentActivity.start(requireActivity())
        }
    }

    override fun launchTransfer(unitObjectId: String, title: String?) {
        TransferActivity.start(requireActivity(), unitObjectId, title)
    }

    override fun launchContactUs(unitObjectId: String, title: String?) {
        // Contact shows as a dialog owned by this fragment rather than a separate screen.
        ContactDialogFragment.newInstance(unitObjectId).show(childFragmentManager, "ContactDialogFragment")
    }

    override fun launchProjectProgress(projectId: String, projectTitle: String, title: String?) {
        ProjectProgressActivity.start(requireActivity(), projectId, projectTitle, title)
    }

    override fun launchSellAndRentOut() {
        launchDialogToUpdate {
            SellAndRentActivity.start(requireActivity())
        }
    }

    override fun launchSell() {
        launchDialogToUpdate {
            SellActivity.start(requireActivity())
        }
    }

    override fun launchAnotherApp(id: String, title: String, packageName: String) {
        // The analytics event is sent before launching, so it is recorded even when the package
        // cannot be started.
        sendEvent("Shopping & Service", "Open", id)
        activity?.startApp(packageName)
    }

    override fun launchPlayStore(packageName: String) {
        activity?.startApp(packageName, true)
    }

    override fun launchMenuService(id: String, title: String, section: List<Section>) {
        sendEvent("Shopping & Service", "Open", id)
        MenuServiceSectionActivity.start(requireActivity(), title, section)
    }

    override fun launchSuggestion(unitObjectId: String, title: String?) {
        SuggestionActivity.start(requireActivity(), unitObjectId, title)
    }

    override fun launchVoiceCommand(home: Home?) {
        // Needs a home and Lollipop or newer; on older versions the system-incompatible alert is
        // shown instead.
        if (home != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if ("release".contains("release") || "release".contentEquals("staging")) {
                    VoiceCommandActivity.start(requireActivity(), home, false)
                }
            } else {
                launchSystemUnCompatible()
            }
        }
    }

    override fun launceProjectPreview(homeList: ArrayList<Hut>, selectedHome: Hut?) {
        sendEvent("UNIT_CARD", "CLICK", "UNIT_SWITCH")
        // Started from the fragment so the chosen home id returns to onActivityResult under
        // ProjectListActivity.CODE.
        ProjectListActivity.start(this, homeList, selectedHome)
    }

    override fun launchMyHome(home: Home, title: String?) {
        MyHomeMainActivity.start(requireActivity(), home.toHut(), title)
    }

    override fun launchMechanicalParking(projectId: String, title: String?) {
        MechanicalParkingActivity.start(requireActivity(), projectId, title)
    }

    override fun launchAnnouncement(announcementId: String) {
        ContentActivity.start(requireActivity(), announcementId)
    }

    override fun launchHomeUpgrade(unitId: String) {
        HomeUpgradeTutorialActivity.start(requireActivity(), unitId)
    }

    override fun launchHomeUpgradeMyOrder(history: HomeUpgradeHistory) {
        HomeUpgradeMyOrderActivity.start(requireActivity(), history)
    }

    override fun launchVisitorAccess(home: Home, title: String?) {
        VisitorAccessActivity.start(requireActivity(), home.toHut(), title)
    }

    override fun launchMaintenanceGuide(home: Home, title: String?, planId: String?, accessoryId: String?) {
        MaintenanceActivity.start(requireActivity(), home.toHut(), title, planId, accessoryId)
    }

    override fun launchDeepLink(id: String, title: String, uri: String, androidPackageName: String?) {
        // Tries the URI with any app that handles ACTION_VIEW. The analytics event is sent only
        // when that start succeeds. When no app handles it and a package name is given,
        // launchAnotherApp starts the package instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            startActivity(intent)
            sendEvent("Shopping & Service", "Open", id)
        } catch (e: ActivityNotFoundException) {
            if (androidPackageName != null) launchAnotherApp(id, title, androidPackageName)
        }
    }

    override fun launchOtherService(home: Home, menu: Menu) {
        OtherServiceActivity.start(requireActivity(), home.unitId, menu)
    }

    override fun launchAqi(home: Home) {
        AqiActivity.start(requireActivity(), home.toHut())
    }

    /**
     * Resets the air panel to a loading state and hides it until bindAirData decides what to show.
     * Invisible rather than gone keeps the AQI views' space reserved.
     */
    override fun loadingAirData() {
        textTemperature.text = getString(R.string.loading)
        textPm25Value.text = "-"
        panelAqi.hide()
        imageWeather.hide()
        imageAqi.invisible()
        imageTextAqi.invisible()
        textPm25Value.invisible()
    }

    override fun bindAirData(air: Air) {
        // The temperature is the weather entry whose objectId is "TEMPERATURE"; the panel appears
        // only if that entry or an AQI value exists.
        val temperature = air.weathers?.firstOrNull { it.objectId == "TEMPERATURE" }
        if (temperature != null || air.aqi != null) {
            panelAqi.show()

            // Without a temperature the weather icon is hidden and a no-data string is shown,
            // while the AQI part may still appear.
            if (temperature != null) {
                if (temperature.iconUrl != null) {
                    Glide.with(this).loadCache(temperature.iconUrl, imageWeather)
                    imageWeather.show()
                } else imageWeather.hide()
                textTemperature.text = temperature.valueDisplay
            } else {
                imageWeather.hide()
                textTemperature.text = getString(R.string.no_data)
            }

            if (air.aqi != null) {
                imageAqi.show()
                imageTextAqi.show()
                textPm25Value.show()
                textPm25Value.text = air.aqi.valueDisplay
                Glide.with(this).loadCache(air.aqi.iconUrl.orEmpty(), imageAqi)
                // The AQI colour string is parsed once for the icon tint and again for the value
                // text; Color.parseColor throws on a string it cannot parse.
                imageTextAqi.tintImage(Color.parseColor(air.aqi.color))
                textPm25Value.setTextColor(Color.parseColor(air.aqi.color))
            } else {
                imageAqi.invisible()
                imageTextAqi.invisible()
                textPm25Value.invisible()
            }

        } else panelAqi.hide()
    }

    override fun errorAirData() {
        panelAqi.hide()
    }

    override fun launchSVVH(home: Home, menu: Menu) {
        SVVHActivity.start(requireActivity(), home.toHut(), menu)
    }

    override fun launchTrendyWash(home: Home, menu: Menu) {
        TrendyWashMainActivity.start(requireActivity(), home.toHut(), menu)
    }

    override fun launchSmartParking(home: Home, menu: Menu){
        SmartParkingActivity.start(requireActivity(), home.unitId, menu.title)
    }

    override fun launchSmartWaterMeter(home: Home, menu: Menu){
        SmartWaterMeterActivity.start(requireActivity(), home.unitId, menu.title)
    }

    override fun launchSmartElectricMeter(home: Home, menu: Menu){
        SmartElectricMeterActivity.start(requireActivity(), home.unitId, menu.title)
    }

    fun launchMeaElectric(home: Home, menu: Menu){
        MEAElectricMainActivity.start(requireActivity(), home.toHut(), menu)
    }

    override fun launchBos(home: Home, menu: Menu){
        BosActivity.start(requireActivity(), home.toHut(), menu)
    }

    override fun launchHomeFixing(home: Home, menu: Menu){
        HomefixingActivity.start(requireActivity(), home.unitId, menu)
    }

    override fun launchVisitorPass(home: Home, menu: Menu){
        val unitId = home.unitId
        val title = menu.title.orEmpty()
        VisitorPassActivity.start(requireActivity(), unitId, title)
    }

    override fun launchACCleaning(home: Home, menu: Menu){
        val unitId = home.unitId
        val title = menu.title.orEmpty()
        AirCleaningActivity.start(requireActivity(), unitId, title)
    }

    override fun launchSharge(home: Home, menu: Menu){
        ShargeActivity.start(requireActivity())
    }

    override fun launchCommunity(home: Home, menu: Menu) {
        val projectId = home.projectId
        val title = menu.title.orEmpty()
        CommunityActivity.start(requireActivity(), projectId, title)
    }

    override fun launchMarketplace(home: Home, menu: Menu) {
        val title = menu.title.orEmpty()
        // Marketplace is opened with a fixed "brabetix" value and the menu title.
        MarketplaceActivity.start(requireActivity(), "brabetix", title)
    }

    override fun launchAkuvox(home: Home, menu: Menu, akuvoxPageId: Int) {
        val unitId = home.unitId
        val title = menu.title.orEmpty()
        AkuvoxActivity.start(requireActivity(), unitId, title, akuvoxPageId)
    }

    override fun launchSmartMailBox(home: Home, menu: Menu) {
        SmartMailboxActivity.start(requireActivity(), home.unitId, menu.title)
    }

    override fun launchFacilityBookingNext(home: Home, menu: Menu, customerId: String) {
        // Opens the booking screen for the home's project and unit, passing the app scheme from
        // resources.
        FacilityBookingNextActivity.start(requireActivity(), home.projectId, home.unitId, menu.title, 0, getString(R.string.app_scheme))
    }

    override fun launchVideoPlaylist(home: Home, menu: Menu) {
        VideoPlaylistActivity.start(requireActivity(), home.unitId, menu.title)
    }

    override fun launchAppConsent(consent: Consent) {
        val dialog = PdpaConsentDialogFragment.newInstance(consent)
        // Not cancelable, so back presses and outside taps cannot dismiss the consent dialog.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "pdpaDialog")
    }

    override fun launchDialogToUpdate(function: () -> Unit) {
        // Shows an update alert whose confirm action opens the store page through launchPlayStore.
        // When the environment name contains "dev", a toast is shown instead.
        activity?.alert(getString(R.string.app_update_detail), getString(R.string.app_update)) {
            if ("plusProd".toLowerCase().contains("dev")) Toast.makeText(requireActivity(), "Dev Environment not support Play Store", Toast.LENGTH_LONG).show() else launchPlayStore("com.plus.app")
        }
    }

    private fun launchSystemUnCompatible() {
        activity?.alert(getString(R.string.system_uncompatible), onConfirm = LaunchSystemUnCompatible)
    }

    fun navigationToMenu(feature: String, data: PushNotificationData?) {
        // The feature is stored before the presenter is asked to navigate to its menu.
        mFeature = feature
        mPresenter.requestMenuNavigation(feature, data)
    }

    override fun showSessionTimeoutDialog() {
        // Confirming the session-timeout alert signs the user out.
        activity?.alert(getString(R.string.error_session_time_out), null) { signOut() }
    }

    override fun saveProfileId(uid: String?) {
        uid?.let {
            // A null uid leaves the stored user id unchanged.
            PreferenceHelper.set(PreferenceHelper.defaultPrefs(requireActivity()), PreferenceHelper.USER_ID, it)
        }
    }

    override fun showSignOut() {
        // The dialog is held in logoutProgressDialog so hideSignOut can dismiss it; without an
        // activity the field becomes null.
        logoutProgressDialog = activity?.indeterminateProgressDialog(getString(R.string.signing_out))
    }

    override fun hideSignOut() {
        logoutProgressDialog?.dismiss()
    }

    override fun signOut() {
        showSignOut()
        // After Firebase sign-out completes, the progress dialog is dismissed first, then the
        // welcome screen is started and the host activity finished, so the user cannot return here
        // with back.
        FirebaseAuthManager.signOut(requireActivity()) {
            hideSignOut()
            WelcomeActivity.start(requireActivity())
            activity?.finish()
        }
    }

    private fun fetchRemoteStyle() {
        // The callback can arrive after the view is gone, so it returns early when the view is
        // null or the fragment is detached before touching any synthetic view.
        FirebaseRemoteConfigManager().fetch { firebaseRemoteConfig ->
            if (view == null || !isAdded) return@fetch
            // A wallpaper is loaded only when remote config gives a non-empty URL; otherwise
            // imageWallpaper keeps its layout state.
            firebaseRemoteConfig.getString(FirebaseRemoteConfigManager.HOME_WALLPAPER).let { wallpaperUrl ->
                if (wallpaperUrl.isNotEmpty()) {
                    imageWallpaper.show()
                    Glide.with(this).load(wallpaperUrl).into(imageWallpaper)
                }
            }

            firebaseRemoteConfig.getString(FirebaseRemoteConfigManager.THEME).let { mThemeStr ->
                mTheme = Gson().fromJson(mThemeStr, Theme::class.java)

                mTheme?.apply {
                    // backgroundColor is a hex string, parsed once and used for the root
                    // background and the voice-command button tint.
                    backgroundColor?.let { colorHexCode ->
                        Color.parseColor(colorHexCode).let {
                            layoutRoot.setBackgroundColor(it)
                            buttonVoiceCommand.backgroundTintList = ColorStateList.valueOf(it)
                        }
                    }
                }

                mTheme?.apply {
                    // titleColor_2 is used directly as a colour int for the section titles,
                    // project-preview icon and selected indicator dot.
                    titleColor_2?.let {
                        buttonProjectPreview.tintImage(it)
                        titleWelcome.setTextColor(it)
                        titleSummary.setTextColor(it)
                        titleHomeAutomation.setTextColor(it)
                        titleAnnouncement.setTextColor(it)
                        pageIndicatorView.setSelectedColor(it)
                    }
                }

                mTheme?.apply {
                    // accentColor is a hex string tinting the voice-command icon, applied only on
                    // Lollipop or newer.
                    accentColor?.let {
                        Color.parseColor(it).let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                buttonVoiceCommand?.imageTintList = ColorStateList.valueOf(it)
                            }
                        }
                    }
                }
            }

            firebaseRemoteConfig.getString(FirebaseRemoteConfigManager.LOGO_IMAGE)
        }
    }

    private fun callPhone(tel: String) {
        // ACTION_DIAL with a tel URI opens the dialer with the number filled in but does not place
        // the call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null))
        sendEvent("PHONE_DIRECTORY", "CLICK", "TELEPHONE")
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try{
            // Removes any fragment held in the headerLogo container through the fragment manager.
            // Exceptions from the lookup or the commit are caught and ignored so teardown
            // continues.
            fragmentManager?.findFragmentById(R.id.headerLogo)?.let {
                fragmentManager?.beginTransaction()?.remove(it)?.commit()
            }
        }catch (e: Exception){

        }

    }

}
